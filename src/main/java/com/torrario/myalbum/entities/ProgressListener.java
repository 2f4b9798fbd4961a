package com.torrario.myalbum.entities;

public interface ProgressListener {

    /**
     * The meaning and range of progress come from the reporter.
     */
    public void onProgress(int progress);
}
