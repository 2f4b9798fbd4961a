package com.torrario.myalbum.entities;

public interface ProgressListener {

    /**
     * The position is the row whose caption is to be written.
     */
    public void onWriteCaption(int position);
}
