package com.torrario.myalbum;

import android.os.Handler;
import android.os.Message;

/**
 * Tells the service's listener about a change, on the thread that created the service.
 */
class ProgressHandler extends Handler {

    final MyAlbumService service;

    ProgressHandler(MyAlbumService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (service.listener != null) {
            service.listener.onJobsChanged();
        }
    }
}
