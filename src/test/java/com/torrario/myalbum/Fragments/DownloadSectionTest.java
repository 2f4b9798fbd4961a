/*
 * Checks the download section against a seeded local stub server. All thirty seeded albums must be
 * listed after the fixed tags entry. The checked rows must reach the service as one download job,
 * and a confirmation dialog must follow.
 */
package com.torrario.myalbum.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrario.myalbum.MyAlbumService;
import com.torrario.myalbum.R;
import com.torrario.myalbum.TestSupport;
import com.torrario.myalbum.activities.FragmentSection;
import com.torrario.myalbum.activities.MainFragmentActivity;
import com.torrario.myalbum.entities.Album;

import graphserver.GraphServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadSectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTagsAndEveryAlbumAndQueuesTheCheckedOnes() throws Exception {
        StringBuilder seed = new StringBuilder("user|1|Dana Miller\n");
        // Seeds album ids 501 to 530, named Album 1 to Album 30; together with the tags entry the
        // list must hold 31 rows.
        for (int i = 1; i <= 30; i++) {
            seed.append("album|").append(500 + i).append("|Album ").append(i).append("|true\n");
        }
        File seedFile = folder.newFile("seed.txt");
        Files.write(seedFile.toPath(), seed.toString().getBytes("UTF-8"));
        GraphServer server = TestSupport.startGraph(seedFile);
        try {
            // Hosts the service that receives the job and signs in with user_photos before the
            // main screen is built.
            TestSupport.hostService();
            TestSupport.signIn("user_photos");
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            main.selectSection(FragmentSection.Download);
            // The section fills the list later, so the test polls until the list exists and has an
            // adapter.
            TestSupport.waitFor(() -> main.findViewById(R.id.lstAlbums) != null
                    && ((ListView) main.findViewById(R.id.lstAlbums)).getAdapter() != null);
            ListView list = (ListView) main.findViewById(R.id.lstAlbums);
            assertEquals(31, list.getAdapter().getCount());
            assertEquals("My Facebook Tags", text(list, 0));
            // Row 30 is the last seeded album; the seed gives it no photo lines, so its count
            // reads 0.
            assertEquals("Album 30 (0 photos)", text(list, 30));

            // Clicking rows 0 and 30 checks the tags entry and the last album.
            list.getAdapter().getView(0, null, list).performClick();
            list.getAdapter().getView(30, null, list).performClick();
            main.findViewById(R.id.btnDownloadAlbums).performClick();

            Intent intent = TestSupport.nextJobIntent();
            assertEquals(MyAlbumService.class.getName(), intent.getComponent().getClassName());
            assertEquals("download", intent.getStringExtra("job"));
            HashSet<String> ids = new HashSet<String>();
            for (Album album : (ArrayList<Album>) intent.getSerializableExtra("data")) {
                ids.add(album.id);
            }
            // The tags entry travels with an empty id and the last album with id 530; a set makes
            // the order irrelevant.
            assertEquals(new HashSet<String>(Arrays.asList("", "530")), ids);
            assertEquals("Confirmed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds a fresh row at the position and reads its album name.
     */
    static String text(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txtAlbumName)).getText().toString();
    }
}
