/*
 * Receives ThumbnailResult messages on the handler's looper thread and puts each decoded bitmap
 * into the ImageView that the result names.
 */
package com.torrario.myalbum.adapter;

import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler {
    final PhotoCaptionAdapter adapter;

    ThumbnailHandler(PhotoCaptionAdapter photoCaptionAdapter){
        adapter = photoCaptionAdapter;
    }

    @Override
    public void handleMessage(Message message){
        ThumbnailResult thumb = (ThumbnailResult)message.obj;
        thumb.imageView.setImageBitmap(thumb.bitmap);
    }
}
