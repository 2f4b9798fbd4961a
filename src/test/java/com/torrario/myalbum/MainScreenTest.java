/*
 * Drives the main screen's drawer and logout with a hosted service and a faked session. Drawer
 * items 2 and 3 must show the download and running-tasks fragments. Logout must clear the access
 * token, start the sign-in screen and finish this one.
 */
package com.torrario.myalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.torrario.myalbum.Fragments.DownloadFragment;
import com.torrario.myalbum.Fragments.JobsProcessFragment;
import com.torrario.myalbum.activities.LoginActivity;
import com.torrario.myalbum.activities.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void drawerSwitchesSectionsAndLogoutOpensSignIn() throws Exception {
        TestSupport.hostService();
        TestSupport.session("t", "user_photos");
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);

        // The fragment swap lands after the click, so each check polls the content frame until the
        // expected fragment is there.
        shadowOf(drawer).performItemClick(2);
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DownloadFragment);
        assertEquals("Download", activity.getSupportActionBar().getTitle());

        shadowOf(drawer).performItemClick(3);
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof JobsProcessFragment);

        // Calls the menu handler directly with a menu item carrying the logout id.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(activity.isFinishing());
    }
}
