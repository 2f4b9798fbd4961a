/*
 * Covers sign-in and the screens that load from the Graph replacement. These are the album
 * chooser, album creation, the friend picker and the audience chooser, plus the
 * authentication-error path and the mapping from error codes to dialogs. Before each test a server
 * is started from the shipped seed, the service binder is registered and the static
 * MediaUtils.friends list is emptied; after each test the server is stopped. Activities that the
 * code under test starts are opened by hand from the recorded intents, and results go back through
 * receiveResult in place of the host. Background loads are awaited with TestSupport.waitFor, which
 * idles the main looper between checks.
 */
package com.torrario.myalbum.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.R;
import com.torrario.myalbum.TestSupport;
import com.torrario.myalbum.UserPrefs;
import com.torrario.myalbum.entities.Tag;

import graphserver.GraphServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInAndGraphScreensTest {

    GraphServer server;

    @Before
    public void startGraph() throws Exception {
        server = TestSupport.startGraph(TestSupport.SEED);
        TestSupport.hostService();
        MediaUtils.friends.clear();
    }

    @After
    public void stopGraph() {
        server.stop();
    }

    /**
     * The assertion makes a wrong navigation fail here, naming the expected class, before the
     * activity is built from that intent.
     */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Asks the adapter for a new row with no view to reuse. performClick on it therefore reaches
     * only listeners the adapter set on that row view, and checkbox states reflect the adapter's
     * data at that moment.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void signInSavesTheUserAndOpensTheMainScreen() throws Exception {
        // With no current token the launcher starts LoginActivity, whose intent is opened next.
        AccessToken.setCurrentAccessToken(null);
        MainFragmentActivity launcher = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        LoginActivity login = open(shadowOf(launcher).getNextStartedActivity(), LoginActivity.class);

        login.findViewById(R.id.login_button).performClick();
        // Sign-in finishes on a background thread. peek waits for the started activity without
        // consuming it, so getNextStartedActivity below still returns it.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("user_photos"));
        // Sign-in saved the seed user's id. The static field is put back to "none" so the value
        // does not carry into the next test's setup.
        assertEquals("100001", UserPrefs.userId);
        UserPrefs.userId = "none";
        MainFragmentActivity main = open(shadowOf(login).getNextStartedActivity(), MainFragmentActivity.class);
        assertTrue(login.isFinishing());
        // Row 0 of the drawer list is a header that shows the signed-in user's name.
        View header = row((ListView) main.findViewById(R.id.left_drawer), 0);
        assertEquals("Dana Miller", ((TextView) header.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void albumChooserListsUploadableAlbumsReturnsThePickAndReloadsAfterCreate() throws Exception {
        TestSupport.signIn("user_photos");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.btnSelectAlbum).performClick();
        // The intent is kept so the chooser's result can later be delivered against the same
        // request.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseAlbumActivity chooser = open(pick, ChooseAlbumActivity.class);
        ListView list = (ListView) chooser.findViewById(R.id.lstAlbums);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Of the seed's albums, the chooser lists 2 as uploadable.
        assertEquals(2, list.getAdapter().getCount());

        chooser.onOptionsItemSelected(new RoboMenuItem(R.id.action_new));
        Intent create = shadowOf(chooser).getNextStartedActivityForResult().intent;
        CreateAlbumActivity creator = open(create, CreateAlbumActivity.class);
        ((EditText) creator.findViewById(R.id.txtAlbumName)).setText("Birthday");
        creator.findViewById(R.id.btnCreate).performClick();
        TestSupport.waitFor(creator::isFinishing);
        // The chooser is handed RESULT_CANCELED, yet the list still reloads from 2 to 3 rows, with
        // the new "Birthday" album last.
        shadowOf(chooser).receiveResult(create, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Birthday", ((TextView) row(list, 2).findViewById(R.id.txtAlbumName)).getText().toString());

        // Clicking row 1 finishes the chooser with album id 300003. Delivering that result to the
        // main screen shows the album's name.
        row(list, 1).performClick();
        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("300003", result.getStringExtra("albumid"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("Hiking", ((TextView) main.findViewById(R.id.txtUploadAlbumName)).getText().toString());
    }

    /**
     * Builds the creator and waits for its audience list, which has 3 rows with "Public" first. It
     * clicks the given rows, enters the name and presses Create. Creation is asynchronous, so
     * callers wait for finishing or check the server afterwards.
     */
    CreateAlbumActivity createAlbum(String name, int... checkedRows) throws Exception {
        CreateAlbumActivity creator = Robolectric.buildActivity(CreateAlbumActivity.class).setup().get();
        ListView audience = (ListView) creator.findViewById(R.id.lstAudience);
        TestSupport.waitFor(() -> audience.getAdapter() != null);
        assertEquals("Public", ((TextView) row(audience, 0).findViewById(R.id.txtAlbumName)).getText().toString());
        assertEquals(3, audience.getAdapter().getCount());
        for (int position : checkedRows) {
            row(audience, position).performClick();
        }
        ((EditText) creator.findViewById(R.id.txtAlbumName)).setText(name);
        creator.findViewById(R.id.btnCreate).performClick();
        return creator;
    }

    @Test
    public void createAlbumPostsNameAndPrivacyAndEmptyNameDoesNothing() throws Exception {
        TestSupport.signIn("user_photos");
        CreateAlbumActivity lists = createAlbum("Family trip", 1, 2);
        TestSupport.waitFor(lists::isFinishing);
        // Checking rows 1 and 2 yields a CUSTOM privacy allowing ids 200001 and 200002. The new
        // album lands at index 3 of the server's list.
        assertEquals("{\"value\":\"CUSTOM\",\"allow\":\"200001,200002\"}", server.albums.get(3).privacy);

        CreateAlbumActivity empty = createAlbum("", 0);
        // An empty name should post nothing. There is no event to wait for, so the test sleeps
        // briefly and idles, then checks that the server still holds 4 albums and the screen is
        // still open.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, server.albums.size());
        assertTrue(!empty.isFinishing());

        // Cancel closes the screen even though no album was created.
        empty.findViewById(R.id.btnCancel).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void friendPickerListsMeFirstFiltersAndReturnsThePick() throws Exception {
        TestSupport.signIn("user_photos");
        // The picker reads its own row from these static fields; userId is reset to "none" at the
        // end of the test.
        UserPrefs.userId = "100001";
        UserPrefs.userName = "Dana Miller";
        FriendsListActivity picker = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lstFriends);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Four rows, with the user's own entry first and marked "(Me)".
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Dana Miller (Me)", ((TextView) row(list, 0).findViewById(R.id.txtName)).getText().toString());

        ((EditText) picker.findViewById(R.id.txtFilter)).setText("SAM");
        // "SAM" matches "Sam Green" despite the case and leaves only that row.
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).performClick();

        // The pick returns result code 1, not RESULT_OK (-1), with the friend's id and name as
        // extras.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("100003", shadowOf(picker).getResultIntent().getStringExtra("id"));
        assertEquals("Sam Green", shadowOf(picker).getResultIntent().getStringExtra("name"));
        UserPrefs.userId = "none";
    }

    @Test
    public void audienceScreenPreselectsTheSavedChoiceAndDoneSavesTheNewOne() throws Exception {
        TestSupport.signIn("user_photos");
        Tag family = new Tag();
        family.id = "200002";
        // Saving audience 200002 beforehand makes row 2 come up checked and row 1 unchecked.
        UserPrefs.saveUploadAudience(RuntimeEnvironment.getApplication(), new ArrayList<Tag>(Arrays.asList(family)));
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_audience));
        ChooseAudienceActivity screen = open(shadowOf(main).getNextStartedActivity(), ChooseAudienceActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lstLists);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.checkBox)).isChecked());
        assertTrue(!((CheckBox) row(list, 1).findViewById(R.id.checkBox)).isChecked());

        View publicRow = row(list, 0);
        // Adding Public (row 0) and pressing Done saves ids "0" and "200002". containsAll keeps
        // the check independent of order.
        publicRow.performClick();
        screen.findViewById(R.id.btnDone).performClick();

        ArrayList<String> saved = UserPrefs.loadUploadAudienceIds(RuntimeEnvironment.getApplication());
        assertEquals(2, saved.size());
        assertTrue(saved.containsAll(Arrays.asList("0", "200002")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownTokenShowsAuthenticationErrorAndReloginSignsOut() throws Exception {
        // The server never issued this token, so loading the Download section fails with the
        // authentication dialog.
        TestSupport.session("not-issued", "user_photos");
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        main.selectSection(FragmentSection.Download);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Authentication error", shadowOf(dialog).getTitle().toString());

        // The positive button clears the current token and starts LoginActivity exactly once,
        // since the second getNextStartedActivity is null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedRequestsLeaveFriendAudienceAndNewAlbumScreensUsable() throws Exception {
        // With an unissued token every load fails; the friend picker still gets an adapter, just
        // an empty one.
        TestSupport.session("not-issued", "user_photos");
        FriendsListActivity picker = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        TestSupport.waitFor(() -> picker.listView.getAdapter() != null);
        assertEquals(0, picker.listView.getAdapter().getCount());

        Tag family = new Tag();
        family.id = "200002";
        UserPrefs.saveUploadAudience(RuntimeEnvironment.getApplication(), new ArrayList<Tag>(Arrays.asList(family)));
        ChooseAudienceActivity audience = Robolectric.buildActivity(ChooseAudienceActivity.class).setup().get();
        // The progress bar leaves the layout even when the load fails. Done then finishes and
        // keeps the previously saved ids unchanged.
        TestSupport.waitFor(() -> audience.progressBar.getParent() == null);
        audience.findViewById(R.id.btnDone).performClick();
        assertTrue(audience.isFinishing());
        assertEquals(Arrays.asList("200002"), UserPrefs.loadUploadAudienceIds(RuntimeEnvironment.getApplication()));

        CreateAlbumActivity creator = Robolectric.buildActivity(CreateAlbumActivity.class).setup().get();
        TestSupport.waitFor(() -> creator.friendList.getAdapter() != null);
        // After the failed load the audience list has one row, where a successful load gives
        // three; creating still finishes the screen.
        assertEquals(1, creator.friendList.getAdapter().getCount());
        creator.albumNameField.setText("Trip");
        creator.findViewById(R.id.btnCreate).performClick();
        TestSupport.waitFor(creator::isFinishing);
    }

    @Test
    public void errorCodesPickTheDialog() {
        TestSupport.session("x");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        FacebookErrorCallback callback = new FacebookErrorCallback(main);
        // Expected dialogs per code: 102 gives Authentication error, 10, 200 and 299 give
        // Permission error, and 100 and 300 give none. Null stands for "no new dialog", found by
        // comparing with the dialog that was newest before the call.
        int[] codes = {102, 10, 200, 299, 100, 300};
        String[] titles = {"Authentication error", "Permission error", "Permission error", "Permission error", null, null};
        for (int i = 0; i < codes.length; i++) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            callback.onError(new FacebookRequestError(codes[i], ""));
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(titles[i], dialog == before ? null : shadowOf(dialog).getTitle().toString());
        }
    }
}
