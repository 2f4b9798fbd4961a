package com.torrario.myalbum;

import com.torrario.myalbum.entities.Photo;

/**
 * Sets a download job's progress from the index of the photo being saved and reports it.
 */
class ProgressUpdater implements ProgressListener {

    final MyAlbumService service;
    final Photo job;

    ProgressUpdater(MyAlbumService service, Photo job) {
        this.service = service;
        this.job = job;
    }

    @Override
    public void onProgress(Object i) {
        job.progress = (double) (Integer) i / job.originalAlbum.count;
        service.handler.sendEmptyMessage(0);
    }
}
