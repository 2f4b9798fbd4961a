package com.torrario.myalbum.adapter;

import android.view.View;

/**
 * The write button reports the tapped row's position through the listener's onWriteCaption callback.
 */
class CaptionWriteClickListener implements View.OnClickListener {
    final PhotoCaptionAdapter adapter;
    final int position;

    CaptionWriteClickListener(PhotoCaptionAdapter photoCaptionAdapter, int position){
        adapter = photoCaptionAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.captionListener.onWriteCaption(position);
    }
}
