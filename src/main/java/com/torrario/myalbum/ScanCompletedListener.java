package com.torrario.myalbum;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs each saved photo once the media scanner has indexed it.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final AlbumDownloader downloader;

    ScanCompletedListener(AlbumDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("FilesHandler", "Scanned " + path + " as " + uri);
    }
}
