package com.torrario.myalbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.torrario.myalbum.Fragments.UploadFragment;
import com.torrario.myalbum.activities.MainFragmentActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadScreenTest {

    static Uri photo(String name) {
        return Uri.fromFile(new File("stubs/seed/photos/" + name).getAbsoluteFile());
    }

    @Test
    public void shareIntentsAndPickerChoosePhotosAndClearEmptiesTheChoice() throws Exception {
        MediaUtils.albums.clear();
        TestSupport.hostService();
        TestSupport.session("t", "user_photos");
        ArrayList<Uri> shared = new ArrayList<Uri>();
        shared.add(photo("beach.jpg"));
        shared.add(photo("party.jpg"));
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared);
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class, send).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.txtUploadPhotosCount);
        assertEquals("2 Photos selected.", count.getText().toString());

        activity.findViewById(R.id.btnSelectPhotos).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        UploadFragment upload = (UploadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        upload.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo("mountain.jpg")));
        assertEquals("3 Photos selected.", count.getText().toString());

        activity.findViewById(R.id.btnClearPhotos).performClick();
        assertEquals("No Photos selected.", count.getText().toString());
        assertEquals(0, MediaUtils.albums.size());

        Intent single = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, photo("beach.jpg"));
        activity = Robolectric.buildActivity(MainFragmentActivity.class, single).setup().get();
        assertEquals("1 Photos selected.", ((TextView) activity.findViewById(R.id.txtUploadPhotosCount)).getText().toString());
    }
}
