/*
 * Runs the album service's worker against local stub servers. An upload and a download queued
 * together must show as running and pending while the wake lock is held, and then yield one
 * completed notification. A download must save each photo once under the app's Albums folder,
 * never above it, and skip files already saved. A failed later page must end album and photo lists
 * with the pages already read.
 */
package com.torrario.myalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torrario.myalbum.activities.ChooseAlbumActivity;
import com.torrario.myalbum.activities.FragmentSection;
import com.torrario.myalbum.activities.MainFragmentActivity;
import com.torrario.myalbum.entities.Album;
import com.torrario.myalbum.entities.PhotoDetails;
import com.torrario.myalbum.entities.Place;

import graphserver.GraphServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a chosen photo from a file given by the upload test's helper, with its caption.
     */
    static PhotoDetails details(String file, String caption) {
        PhotoDetails details = new PhotoDetails();
        details.id = UploadScreenTest.photo(file).toString();
        details.caption = caption;
        return details;
    }

    static Album album(String id, String name) {
        Album album = new Album();
        album.id = id;
        album.name = name;
        return album;
    }

    /**
     * Builds a fresh row each call, so the text reflects the adapter's current state.
     */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void runningTasksFollowTheWorkerWhileItUploadsThenNotifiesOnce() throws Exception {
        GraphServer server = TestSupport.startGraph(TestSupport.SEED);
        TestSupport.signIn("user_photos", "publish_actions");
        MyAlbumService service = TestSupport.hostService();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Waiting for the empty-queue text ensures the section is showing before any job is
        // queued.
        main.selectSection(FragmentSection.RunningTasks);
        TestSupport.waitFor(() -> main.findViewById(R.id.txtNoJobs) != null
                && main.findViewById(R.id.txtNoJobs).getVisibility() == View.VISIBLE);
        ListView list = (ListView) main.findViewById(R.id.lstTasks);

        PhotoDetails tagged = details("beach.jpg", "Beach day");
        Place place = new Place();
        place.id = "100002";
        place.x = 25;
        place.y = 50;
        tagged.tags.add(place);
        ArrayList<Album> download = new ArrayList<Album>(Arrays.asList(album("300003", "Hiking")));
        // The status checks run while this thread holds the stub server's monitor; they require
        // the upload still running and the download still pending.
        synchronized (server) {
            // Queues the upload with start id 1, then the download with start id 2; the worker
            // takes the queue head first, so row 0 is the upload.
            service.onStartCommand(new Intent().putExtra("job", "upload").putExtra("albumid", "300001")
                    .putExtra("albumname", "Summer 2016")
                    .putExtra("data", new ArrayList<PhotoDetails>(Arrays.asList(tagged, details("party.jpg", "")))), 0, 1);
            service.onStartCommand(new Intent().putExtra("job", "download").putExtra("data", download), 0, 2);
            TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2
                    && rowText(list, 0, R.id.txtStatus).equals("Status: Running"));
            // The worker acquires the wake lock before each job, so it must be held while the
            // upload runs.
            assertTrue(wakeLock().isHeld());
            assertEquals("UPLOAD", rowText(list, 0, R.id.txtTaskType));
            assertEquals("Album: Summer 2016", rowText(list, 0, R.id.txtAlbumName));
            assertEquals("DOWNLOAD", rowText(list, 1, R.id.txtTaskType));
            assertEquals("Album: Hiking", rowText(list, 1, R.id.txtAlbumName));
            assertEquals("Status: Pending", rowText(list, 1, R.id.txtStatus));
        }
        // Once the queue drains, the empty text returns and exactly one notification covers the
        // whole run, not one per job.
        TestSupport.waitFor(() -> main.findViewById(R.id.txtNoJobs).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        server.stop();

        GraphServer.Album summer = server.album("300001");
        // Four photos after two uploads means the album held two before; the uploads sit at
        // indexes 2 and 3 in queue order.
        assertEquals(4, summer.photos.size());
        assertEquals("Beach day", summer.photos.get(2).caption);
        // The place at 25, 50 arrives as Graph tag JSON, and the file arrives with its full
        // length.
        assertEquals("[{\"tag_uid\":\"100002\",\"x\":25,\"y\":50}]", summer.photos.get(2).tags);
        assertEquals(new File("stubs/seed/photos/beach.jpg").length(), summer.photos.get(2).bytes.length);
        // The empty caption stays empty, and a photo with no places leaves the stored tags null,
        // matching tagsToJson returning null.
        assertEquals("", summer.photos.get(3).caption);
        assertNull(summer.photos.get(3).tags);
        // The worker releases the lock when it finds the queue empty.
        assertFalse(wakeLock().isHeld());
        Notification notice = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("MyAlbum tasks completed", shadowOf(notice).getContentTitle().toString());
    }

    /**
     * field.get(null) works because wakeLock is a static field of the service.
     */
    static PowerManager.WakeLock wakeLock() throws Exception {
        Field field = MyAlbumService.class.getDeclaredField("wakeLock");
        field.setAccessible(true);
        return (PowerManager.WakeLock) field.get(null);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void downloadSavesEveryPhotoOnceInsideTheAlbumsFolder() throws Exception {
        // Album 600 gets thirty photos of one file, and album 601 gets one photo and a name that
        // climbs two folders up. Two more photos are seeded as tagged.
        StringBuilder seed = new StringBuilder("user|1|Dana Miller\nalbum|600|Big|true\nalbum|601|../../Outside|true\n");
        for (int i = 1; i <= 30; i++) {
            seed.append("photo|600|").append(7000 + i).append("|photos/beach.jpg\n");
        }
        seed.append("photo|601|7100|photos/beach.jpg\ntagged|7200|photos/party.jpg\ntagged|7201|photos/mountain.jpg\n");
        File seedFile = folder.newFile("seed.txt");
        Files.write(seedFile.toPath(), seed.toString().getBytes("UTF-8"));
        folder.newFolder("photos");
        // The seed names photos by a path under its own folder, so the three images are copied
        // there.
        for (String name : new String[]{"beach.jpg", "party.jpg", "mountain.jpg"}) {
            Files.copy(new File("stubs/seed/photos", name).toPath(), new File(folder.getRoot(), "photos/" + name).toPath());
        }
        GraphServer server = TestSupport.startGraph(seedFile);
        TestSupport.signIn("user_photos");
        MyAlbumService service = TestSupport.hostService();
        File root = new File(Environment.getExternalStorageDirectory(), "MyAlbum");
        // The tags album has an empty id and is saved under its name.
        Album tags = album("", "My Facebook Tags");
        ArrayList<Album> albums = new ArrayList<Album>(Arrays.asList(album("600", "Big"), tags, album("601", "../../Outside")));
        service.onStartCommand(new Intent().putExtra("job", "download").putExtra("data", albums), 0, 1);
        TestSupport.waitFor(() -> service.getJobs().isEmpty() && shadowOf(notifications()).getAllNotifications().size() == 1);

        // Big must hold all thirty photos, one file each, and the tags folder exactly the two
        // tagged photos, named by id.
        assertEquals(30, new File(root, "Albums/Big").list().length);
        assertEquals(new HashSet<String>(Arrays.asList("7200.jpg", "7201.jpg")),
                new HashSet<String>(Arrays.asList(new File(root, "Albums/My Facebook Tags").list())));
        // root's parent plus Outside is where ../../Outside under Albums would resolve, so nothing
        // may appear there.
        assertFalse(new File(root.getParentFile(), "Outside").exists());
        // 32 scanned paths match the thirty Big photos and the two tagged ones.
        assertEquals(32, ShadowMediaScannerConnection.getSavedPaths().size());

        File saved = new File(root, "Albums/Big/7001.jpg");
        // Overwrites one saved photo with a single byte, then runs the same download again.
        Files.write(saved.toPath(), new byte[]{1});
        service.onStartCommand(new Intent().putExtra("job", "download").putExtra("data", albums), 0, 2);
        TestSupport.waitFor(() -> service.getJobs().isEmpty() && shadowOf(notifications()).getAllNotifications().size() == 1);
        // The short pause gives any late write or scan time to show before the checks.
        Thread.sleep(100);
        // The file keeps its one byte and no scan is added, so photos already saved are skipped.
        assertEquals(1, saved.length());
        assertEquals(32, ShadowMediaScannerConnection.getSavedPaths().size());
        server.stop();
    }

    @Test
    public void aFailedLaterPageEndsAlbumAndPhotoListsWithTheEarlierPages() throws Exception {
        byte[] jpeg = Files.readAllBytes(new File("stubs/seed/photos/beach.jpg").toPath());
        HttpServer graph = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String url = "http://127.0.0.1:" + graph.getAddress().getPort();
        StringBuilder page = new StringBuilder("{\"data\":[");
        for (int i = 0; i < 25; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"").append(700 + i).append("\",\"name\":\"Album ")
                    .append(i).append("\",\"count\":1,\"can_upload\":true,\"source\":\"").append(url).append("/photo\"}");
        }
        String firstPage = page.append("]}").toString();
        // Requests with offset=0 get a 25-album page whose entries each have count 1 and a /photo
        // source. Every other list request gets an error body, still with status 200, and /photo
        // returns the JPEG.
        graph.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/photo") ? jpeg
                    : (exchange.getRequestURI().getQuery().contains("offset=0") ? firstPage
                    : "{\"error\":{\"code\":2,\"message\":\"Service temporarily unavailable\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        graph.start();
        // Points the client at this hand-built server through the graph.url system property.
        System.setProperty("graph.url", url);
        TestSupport.session("t", "user_photos");
        try {
            ChooseAlbumActivity chooser = Robolectric.buildActivity(ChooseAlbumActivity.class).setup().get();
            ListView albums = (ListView) chooser.findViewById(R.id.lstAlbums);
            TestSupport.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
            // The chooser must list the 25 albums of the first page and stop at the failed second
            // page.
            assertEquals(25, albums.getAdapter().getCount());

            MyAlbumService service = TestSupport.hostService();
            // Album 700's photo listing also gets the first page, whose 25 entries all have a
            // /photo source, so 25 files must be saved before the failed next page ends the list.
            service.onStartCommand(new Intent().putExtra("job", "download")
                    .putExtra("data", new ArrayList<Album>(Arrays.asList(album("700", "Album 0")))), 0, 1);
            File folder = new File(Environment.getExternalStorageDirectory(), "MyAlbum/Albums/Album 0");
            // folder.list() is null until the folder exists, hence the null check before the
            // count.
            TestSupport.waitFor(() -> service.getJobs().isEmpty() && folder.list() != null && folder.list().length == 25);
        } finally {
            graph.stop(0);
        }
    }
}
