/*
 * Carries one decoded thumbnail, with its target ImageView and row position, from the loader
 * thread to ThumbnailHandler.
 */
package com.torrario.myalbum.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailResult {
    final PhotoCaptionAdapter adapter;
    public ImageView imageView;
    public Bitmap bitmap;
    public int position;

    ThumbnailResult(PhotoCaptionAdapter photoCaptionAdapter){
        adapter = photoCaptionAdapter;
    }
}
