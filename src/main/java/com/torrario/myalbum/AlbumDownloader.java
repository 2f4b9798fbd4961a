/*
 * Saves every photo of an album into external storage under MyAlbum/Albums/<album name>. When the
 * album id is empty, it saves the tagged photos instead. fetchAlbum pages through FacebookClient
 * results, using the count collected so far as the next offset, and gathers every entry into one
 * JSONArray. downloadItems then walks that array, reporting each index to the ProgressListener
 * before calling downloadFile. downloadFile keeps the target path inside the albums folder, skips
 * files that already exist, re-encodes the image as JPEG and asks the media scanner to index it.
 */
package com.torrario.myalbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.torrario.myalbum.entities.Album;
import com.torrario.myalbum.facebook.FacebookClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDownloader {

    /**
     * Used only by scanFile; fetchAlbum and downloadItems are handed their own context argument.
     */
    private Context context;
    private FacebookClient dataSource;

    public AlbumDownloader(Context context) {
        this.context = context;
        dataSource = new FacebookClient(context);
    }

    /**
     * The index is reported before each download, so for 3 photos the listener receives 0, 1 and
     * 2, with no call after the last one finishes. A JSONException ends the loop, so later photos
     * are not downloaded.
     */
    private void downloadItems(Context context, Album album, ProgressListener listener, JSONArray photos) {
        try {
            for(int i=0;i<photos.length();i++){

                String link = photos.getJSONObject(i).getString("source");
                listener.onProgress(i);
                downloadFile(album.name, photos.getJSONObject(i).getString("id"), link);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so an album name such as "../x" resolves
     * outside the base and fails. Adding the separator stops a sibling folder like ".../Albums2"
     * from matching the base ".../Albums".
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(basePath) || path.startsWith(basePath + File.separator);
    }

    /**
     * A null MIME-type array lets the scanner work out the type from the file extension.
     */
    private void scanFile(String path) {
        MediaScannerConnection.scanFile(context,
                new String[]{path}, null, new ScanCompletedListener(this));
    }

    public void fetchAlbum(Context context, Album album, ProgressListener listener) {

        JSONArray photos = new JSONArray();

        JSONArray data = null;

        while (true) {

            JSONObject response = null;

            // An empty id means the list comes from getPhotos (the tagged photos) instead of one
            // album's photos.
            if (album.id.equals("")) {
                // The offset is the number already collected: if the first two pages held 25
                // entries each, the third request starts at 50.
                response = dataSource.getPhotos(photos.length());
            } else {
                response = dataSource.getAlbumPhotos(album.id, photos.length());
            }

            // A failed request gives no response or no data array.
            data = null;
            try {
                if (response != null) {
                    data = response.getJSONArray("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty page, or a failed one, marks the end. The total collected is stored as the
            // album count.
            if (data == null || data.length() == 0) {
                album.count = photos.length();
                break;
            }

            try {
                for (int i = 0; i < data.length(); i++) {
                    // If one entry fails to parse, the entries already added stay, and the next
                    // request uses the new count as its offset.
                    photos.put(data.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Downloading starts only after every page is fetched, so album.count is set before the
        // first onProgress call.
        downloadItems(context, album, listener, photos);
    }

    public void downloadFile(String albumName, String fileName, String fileUrl) {

        // Both the album name and the photo id come from the remote data, which is why the
        // containment check below runs before anything is created.
        String rootDir = Environment.getExternalStorageDirectory() + "/MyAlbum/Albums";
        String albumDir = rootDir + "/" + albumName;

        try {
            if (!isWithin(new File(rootDir), new File(albumDir))
                    || !isWithin(new File(albumDir), new File(albumDir + "/" + fileName + ".jpg"))) {
                Log.w("FilesHandler", "Skipping file outside albums folder: " + fileName);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        if (!(new File(albumDir).exists())) {
            new File(albumDir).mkdirs();
        }

        // Existing files are skipped, so running the same album again only fetches photos not yet
        // saved.
        if (!(new File(albumDir + "/" + fileName + ".jpg")).exists()) {

            URL url = null;

            try {
                url = new URL(fileUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            Log.d("FilesHandler", "Downloading file: " + fileName);

            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream input = connection.getInputStream();
                // If the response cannot be decoded as an image, the bitmap is null and nothing is
                // written.
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

                if (myBitmap != null) {
                    FileOutputStream fos = new FileOutputStream(albumDir + "/" + fileName + ".jpg");
                    // The saved file is a quality-100 JPEG re-encode of the decoded bitmap, not
                    // the bytes that were downloaded.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    // The scan is requested only after the stream is flushed and closed, so the
                    // scanner sees the complete file.
                    scanFile(albumDir + "/" + fileName + ".jpg");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
