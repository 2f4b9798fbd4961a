/*
 * Worker thread that, when run, reads the PhotoDetails at its bound position and passes it to the
 * adapter's loadThumbnail.
 */
package com.torrario.myalbum.adapter;

import android.widget.ImageView;

class ThumbnailLoader extends Thread {
    final PhotoCaptionAdapter adapter;
    final int position;
    final ImageView view;

    ThumbnailLoader(PhotoCaptionAdapter photoCaptionAdapter, int position, ImageView imgView){
        adapter = photoCaptionAdapter;
        this.position = position;
        this.view = imgView;
    }

    @Override
    public void run() {
        adapter.loadThumbnail(position, view, adapter.photos.get(position));
    }
}
