package com.torrario.myalbum;

import com.torrario.myalbum.entities.Photo;

/**
 * The service's worker: runs the queued jobs in order, each marked running while it works, and
 * ends when the queue is empty. The wake lock is held while it works. It decides to end under the
 * lock and clears MyAlbumService.workerThread there, so a job queued after that starts a new worker.
 */
class JobProcessor extends Thread {

    final MyAlbumService service;

    JobProcessor(MyAlbumService service) {
        this.service = service;
    }

    @Override
    public void run() {
        boolean worked = false;
        while (true) {
            Photo job;
            synchronized (MyAlbumService.lock) {
                if (service.jobs.isEmpty()) {
                    service.releaseWakeLock();
                    if (worked) {
                        service.showCompletedNotification(service);
                    }
                    MyAlbumService.workerThread = null;
                    return;
                }
                job = service.jobs.get(0);
                job.running = true;
            }
            worked = true;
            service.acquireWakeLock();
            service.handler.sendEmptyMessage(0);

            if ("upload".equals(job.type)) {
                service.processJob(job);
            } else {
                service.downloadAlbum(job);
            }

            synchronized (MyAlbumService.lock) {
                service.jobs.remove(job);
            }
            service.handler.sendEmptyMessage(0);
        }
    }
}
