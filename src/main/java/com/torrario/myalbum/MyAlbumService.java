/*
 * Service that turns start intents into upload or download jobs and runs them on a background
 * worker thread. onStartCommand builds Photo job objects, appends them to jobs under the static
 * lock, notifies the FailureListener and starts a worker if none is alive. processJob uploads a
 * job's local files through FacebookClient and updates job.progress. downloadAlbum fetches one
 * album through AlbumDownloader. Both catch every Exception, so they return normally. A static
 * partial wake lock is managed by helper methods and released in onDestroy.
 */
package com.torrario.myalbum;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.torrario.myalbum.activities.MainFragmentActivity;
import com.torrario.myalbum.entities.Album;
import com.torrario.myalbum.entities.FailureListener;
import com.torrario.myalbum.entities.Photo;
import com.torrario.myalbum.entities.PhotoDetails;
import com.torrario.myalbum.facebook.FacebookClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class MyAlbumService extends Service {

    /**
     * The same binder instance is returned to every client that binds.
     */
    private final IBinder binder = new ServiceBinder(this);
    /**
     * Shared between onStartCommand and the worker thread; additions here happen while holding
     * lock.
     */
    ArrayList<Photo> jobs = new ArrayList<Photo>();
    Handler handler = new ProgressHandler(this);
    /**
     * Static and created lazily, so one wake lock object serves every instance of the service.
     */
    private static PowerManager.WakeLock wakeLock = null;

    static Object lock = new Object();
    FailureListener listener;

    /**
     * This is static so that one worker can outlive a service instance. startWorker replaces it
     * only after it has terminated, or after the worker has set it to null on finding the queue
     * empty.
     */
    static Thread workerThread;

    /**
     * The fixed notification id 1 makes each call replace the previous completion notice. The
     * parent stack gives the opened activity its declared back navigation. FLAG_UPDATE_CURRENT
     * reuses any existing pending intent and updates its extras.
     */
    void showCompletedNotification(Context context) {
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat)
                        .setContentTitle("MyAlbum tasks completed")
                        .setContentText("All queued tasks completed.");
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        Intent resultIntent = new Intent(context, MainFragmentActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainFragmentActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notificationBuilder.build());
    }

    void processJob(Photo job) {

        try {
            FacebookClient client = new FacebookClient(getBaseContext());
            if (job.photos.size() > 0) {

                // With 3 items, progress takes the values 1/3, 2/3 and 1 as each item finishes.
                for (int j = 0; j < job.photos.size(); j++) {
                    PhotoDetails details = job.photos.get(j);

                    try {
                        // details.id holds a content URI string, which is resolved to a file path
                        // before reading.
                        String path = MediaUtils.getPathFromUri(this, Uri.parse(details.id));
                        FileInputStream fis = new FileInputStream(new File(path));

                        File file = new File(path);

                        // The whole file is read into one buffer the size of the file and uploaded
                        // in a single call.
                        byte[] bytesArray = new byte[(int) file.length()];
                        try {
                            fis.read(bytesArray, 0, bytesArray.length);
                            // The tags are converted to JSON before they are passed to the upload.
                            client.uploadPhoto(bytesArray, job.album.id, details.caption, MediaUtils.tagsToJson(details.tags));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            fis.close();
                        }

                    } catch (FileNotFoundException e) {
                        // A missing file is only logged; the progress below still advances, so the
                        // job reaches 1 even when some files were not uploaded.
                        e.printStackTrace();
                    }

                    // fraction of the job's photos handled so far
                    job.progress = (double) (j + 1) / job.photos.size();

                    if (listener != null) {
                        listener.onJobsChanged();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MyAlbumService", "Upload job ended early", e);
        }
    }

    final void downloadAlbum(Photo job) {

        try {
            AlbumDownloader downloader = new AlbumDownloader(getBaseContext());
            // ProgressUpdater is handed the job, so per-photo indices from the downloader can be
            // tied to this job.
            downloader.fetchAlbum(getBaseContext(), job.originalAlbum, new ProgressUpdater(this, job));
        } catch (Exception e) {
            Log.e("MyAlbumService", "Download job failed", e);
        }
    }

    private void startWorker() {
        // A new worker is created only when none exists or the last one has terminated, so
        // repeated calls while a worker is alive start nothing.
        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new JobProcessor(this);
            workerThread.start();
        }
    }

    /**
     * The lock is built once. The isHeld check stops repeated calls from stacking acquisitions,
     * since wake locks are reference-counted by default and each acquire would otherwise need its
     * own release.
     */
    final void acquireWakeLock()
    {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ProgressWakeLock");
            }

            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
                Log.d("MyAlbumService", "acquireWakeLock() - WakeLock acquired.");
            }
        } catch (Exception ex) {
            Log.e("MyAlbumService", "Error in acquireWakeLock() - " + ex.getMessage());
        }
    }

    final void releaseWakeLock()
    {
        // Checking isHeld first avoids releasing a lock that is not held, which throws.
        if (wakeLock != null) {

            if (wakeLock.isHeld()) {
                wakeLock.release();
                Log.d("MyAlbumService", "releaseWakeLock() - WakeLock released.");
            }
        }
    }

    public ArrayList<Photo> getJobs() {
        // Returns a copy, so callers can iterate while jobs keeps changing; the Photo objects
        // inside are the same instances.
        return new ArrayList<Photo>(jobs);
    }

    public void setListener(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // A worker is started as soon as the service is created, before any job intent arrives.
        startWorker();
    }

    @Override
    public void onDestroy() {
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        if (intent != null) {

            if (intent.hasExtra("job")) {
                String type = intent.getExtras().getString("job");

                if (type.equals("upload")) {
                    Photo job = new Photo();
                    job.type = "upload";

                    // An upload intent becomes a single job carrying every photo in "data",
                    // together with the target album's id and name.
                    job.photos = (ArrayList<PhotoDetails>) intent.getExtras().get("data");
                    Album album = new Album();
                    album.id = intent.getExtras().getString("albumid");
                    album.name = intent.getExtras().getString("albumname");

                    job.album = album;

                    synchronized (lock) {
                        jobs.add(job);
                    }
                } else if (type.equals("download")) {
                    ArrayList<Album> albums = (ArrayList<Album>) intent.getExtras().get("data");

                    // A download intent becomes one job for each album in "data".
                    for (int i = 0; i < albums.size(); i++) {
                        Photo job = new Photo();
                        job.type = "download";
                        job.originalAlbum = albums.get(i);

                        synchronized (lock) {
                            jobs.add(job);
                        }
                    }
                }

                // The listener is notified once per intent, after all of its jobs have been
                // queued.
                if (listener != null) {
                    listener.onJobsChanged();
                }

                startWorker();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the null check above handles.
        return START_STICKY;
    }
}
