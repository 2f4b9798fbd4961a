/*
 * Robolectric tests for the caption and tag screens, both driven by the shared static list of
 * chosen photos. A caption written in the dialog must reach that list and the row. A tag needs a
 * touched spot on the photo and then a friend returned by the friend picker, and it shows as a
 * removable row. Every test starts from the same two photos, so a row position matches a list
 * index.
 */
package com.torrario.myalbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrario.myalbum.activities.AddCaptionsActivity;
import com.torrario.myalbum.activities.EditTagsActivity;
import com.torrario.myalbum.activities.FriendsListActivity;
import com.torrario.myalbum.entities.PhotoDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptionsAndTagsTest {

    @Before
    public void choosePhotos() {
        // The chosen photos are static and outlive a test, so they are cleared and refilled with
        // the same two files before each one.
        MediaUtils.selectedPhotos.clear();
        for (String name : new String[] {"beach.jpg", "party.jpg"}) {
            PhotoDetails details = new PhotoDetails();
            details.id = UploadScreenTest.photo(name).toString();
            MediaUtils.selectedPhotos.add(details);
        }
    }

    /** Clicks the second row of the captions list and opens the tag screen it starts. */
    static EditTagsActivity openTagsOfSecondPhoto() {
        AddCaptionsActivity captions = Robolectric.buildActivity(AddCaptionsActivity.class).setup().get();
        ListView list = (ListView) captions.findViewById(R.id.lstCaptions);
        // Clicking row 1 means the started tag screen must carry position 1 and edit the second
        // photo.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(captions).getNextStartedActivity();
        assertEquals(EditTagsActivity.class.getName(), intent.getComponent().getClassName());
        // The tag screen is built from the exact intent the captions screen started, and made
        // visible so its photo view has a size for touches.
        return Robolectric.buildActivity(EditTagsActivity.class, intent).setup().visible().get();
    }

    @Test
    public void captionDialogStoresTheCaption() {
        AddCaptionsActivity activity = Robolectric.buildActivity(AddCaptionsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lstCaptions);
        View row = list.getAdapter().getView(0, null, list);

        row.findViewById(R.id.btnWrite).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("At the beach");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so anything posted by the dialog's button handler
        // finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("At the beach", MediaUtils.selectedPhotos.get(0).caption);
        View shown = list.getAdapter().getView(0, null, list);
        assertEquals("At the beach", ((TextView) shown.findViewById(R.id.txtCaption)).getText().toString());
    }

    @Test
    public void touchThenPickedFriendAddsTagRowAndRemoveDropsIt() {
        EditTagsActivity activity = openTagsOfSecondPhoto();
        View photo = activity.findViewById(R.id.imgBox);
        // A touch a quarter across and halfway down must be stored as x 25 and y 50, in percent of
        // the photo size.
        float x = photo.getWidth() / 4f;
        float y = photo.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));

        activity.findViewById(R.id.btnTag).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FriendsListActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the picker's result with result code 1 and a friend's id and name in the
        // extras.
        shadowOf(activity).receiveResult(picker, 1, new Intent().putExtra("id", "100002").putExtra("name", "Alex Brown"));

        LinearLayout tags = (LinearLayout) activity.findViewById(R.id.TagsLayout);
        assertEquals(1, tags.getChildCount());
        assertEquals("Alex Brown", ((TextView) tags.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals(25.0, MediaUtils.selectedPhotos.get(1).tags.get(0).x, 0.01);
        assertEquals(50.0, MediaUtils.selectedPhotos.get(1).tags.get(0).y, 0.01);
        // The first photo stays untagged, so only the photo at the clicked position was edited.
        assertEquals(0, MediaUtils.selectedPhotos.get(0).tags.size());

        // Removing the row must drop both the view and the stored tag.
        tags.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        assertEquals(0, tags.getChildCount());
        assertEquals(0, MediaUtils.selectedPhotos.get(1).tags.size());
    }

    @Test
    public void tagWithoutTouchAsksForTheSpot() {
        EditTagsActivity activity = openTagsOfSecondPhoto();
        activity.findViewById(R.id.btnTag).performClick();
        // With no touch first, the tag button asks for the spot in a dialog and starts no friend
        // picker.
        assertEquals("Choose the spot", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
