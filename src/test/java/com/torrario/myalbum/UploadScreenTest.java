/*
 * Tests the upload screen of the launcher activity in two parts. The first part chooses photos
 * through share intents, the picker result and the clear button. The second part queues an upload
 * job after the publish-permission prompt, then has incomplete uploads refused. Both tests empty
 * the static MediaUtils.selectedPhotos first and register the service binder before building the
 * activity. Picker and album results are handed straight to the UploadFragment's onActivityResult,
 * with request code 2 carrying a photo Uri and code 1 carrying album extras. The queued job is
 * read back from the services started on the application.
 */
package com.torrario.myalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.torrario.myalbum.Fragments.JobsProcessFragment;
import com.torrario.myalbum.Fragments.UploadFragment;
import com.torrario.myalbum.activities.FragmentSection;
import com.torrario.myalbum.activities.MainFragmentActivity;
import com.torrario.myalbum.entities.PhotoDetails;

import graphserver.GraphServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadScreenTest {

    /**
     * The photo files ship next to the seed; the Uri points at the absolute path of one of them.
     */
    static Uri photo(String name) {
        return Uri.fromFile(new File("stubs/seed/photos/" + name).getAbsoluteFile());
    }

    @Test
    public void shareIntentsAndPickerChoosePhotosAndClearEmptiesTheChoice() throws Exception {
        // The selection is a static list that the count text reflects, so it is emptied to make
        // the counts below start from the intent alone.
        MediaUtils.selectedPhotos.clear();
        TestSupport.hostService();
        TestSupport.session("t", "user_photos");
        ArrayList<Uri> shared = new ArrayList<Uri>();
        shared.add(photo("beach.jpg"));
        shared.add(photo("party.jpg"));
        // ACTION_SEND_MULTIPLE with two Uris in EXTRA_STREAM gives the starting count of 2.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared);
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class, send).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.txtUploadPhotosCount);
        assertEquals("2 Photos selected.", count.getText().toString());

        activity.findViewById(R.id.btnSelectPhotos).performClick();
        // The click only starts the picker for a result; the test then plays the host's part by
        // delivering the result to the fragment itself.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        UploadFragment upload = (UploadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Request code 2 with a data Uri adds one photo, taking the count from 2 to 3.
        upload.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo("mountain.jpg")));
        assertEquals("3 Photos selected.", count.getText().toString());

        activity.findViewById(R.id.btnClearPhotos).performClick();
        assertEquals("No Photos selected.", count.getText().toString());
        assertEquals(0, MediaUtils.selectedPhotos.size());

        // The selection was just cleared, so the 1 shown by this fresh activity comes only from
        // the single EXTRA_STREAM Uri of ACTION_SEND.
        Intent single = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, photo("beach.jpg"));
        activity = Robolectric.buildActivity(MainFragmentActivity.class, single).setup().get();
        assertEquals("1 Photos selected.", ((TextView) activity.findViewById(R.id.txtUploadPhotosCount)).getText().toString());
    }

    /**
     * Idling first lets a dialog posted by the last click appear. The result is "title: message"
     * of the newest alert dialog, for prefix or exact checks.
     */
    static String latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void uploadAsksForPublishPermissionThenQueuesTheChosenPhotos() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        GraphServer server = TestSupport.startGraph(TestSupport.SEED);
        try {
            MediaUtils.selectedPhotos.clear();
            TestSupport.hostService();
            // Signing in with only user_photos makes the upload ask for publish_actions, which is
            // what the first-time prompt below is about.
            TestSupport.signIn("user_photos");
            MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            UploadFragment upload = (UploadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            upload.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo("beach.jpg")));
            upload.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo("party.jpg")));
            // Request code 1 sets album id 300001 and name "Summer 2016"; both come back as extras
            // on the queued job intent.
            upload.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("albumid", "300001").putExtra("albumname", "Summer 2016"));

            activity.findViewById(R.id.btnUploadPhotos).performClick();
            assertTrue(latestDialog().startsWith("First time uploading?"));
            // Accepting the prompt grants publish_actions to the current token and queues the job,
            // which shows as the "Confirmed" dialog.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(latestDialog().startsWith("Confirmed: Upload task queued."));
            assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));

            // nextJobIntent skips started intents without a "job" extra, such as binding ones.
            Intent job = TestSupport.nextJobIntent();
            assertEquals("upload", job.getStringExtra("job"));
            assertEquals("300001", job.getStringExtra("albumid"));
            assertEquals("Summer 2016", job.getStringExtra("albumname"));
            // The "data" extra holds one PhotoDetails per chosen photo (beach and party make 2).
            // After queuing, the selection is emptied.
            assertEquals(2, ((ArrayList<PhotoDetails>) job.getSerializableExtra("data")).size());
            assertEquals("No Photos selected.", ((TextView) activity.findViewById(R.id.txtUploadPhotosCount)).getText().toString());

            AlertDialog queued = ShadowAlertDialog.getLatestAlertDialog();
            // The positive button of the queued dialog switches the content frame to
            // JobsProcessFragment; the idle lets that fragment transaction run.
            queued.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof JobsProcessFragment);

            // Back on Upload with nothing chosen, the click is refused for missing images. After
            // one photo is added, it is refused for a missing album, so the earlier album choice
            // no longer counts.
            activity.selectSection(FragmentSection.Upload);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.btnUploadPhotos).performClick();
            assertEquals("Choose images to upload: No Images selected", latestDialog());
            upload.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo("beach.jpg")));
            activity.findViewById(R.id.btnUploadPhotos).performClick();
            assertEquals("Choose album: Please choose an album.", latestDialog());
            // Neither refused attempt started a job.
            assertNull(TestSupport.nextJobIntent());
        } finally {
            server.stop();
        }
    }
}
