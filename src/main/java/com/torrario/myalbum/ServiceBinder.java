package com.torrario.myalbum;

import android.os.Binder;

/**
 * Hands the in-process MyAlbumService to a bound activity.
 */
public class ServiceBinder extends Binder {

    private final MyAlbumService service;

    ServiceBinder(MyAlbumService service) {
        this.service = service;
    }

    public MyAlbumService getService() {
        return service;
    }
}
