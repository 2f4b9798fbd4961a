/*
 * Background thread that fills view.drawable, from the DrawableCache when it can and from the
 * network otherwise, storing each new download in the cache. It then posts 0 to the view's handler
 * on success or 1 on a URL or I/O failure, so the view changes happen on the handler's thread.
 */
package com.torrario.myalbum;

import java.io.IOException;
import java.net.MalformedURLException;

class ImageLoaderThread extends Thread {

    final LoaderImageView view;
    final DrawableCache cache;
    final String url;

    ImageLoaderThread(LoaderImageView view, DrawableCache cache, String url) {
        this.view = view;
        this.cache = cache;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // A cached null entry counts as a miss and triggers a fresh download.
            if (cache.contains(url) && cache.get(url) != null) {
                view.drawable = cache.get(url);
            } else {
                view.drawable = LoaderImageView.loadDrawable(url);
                // A null result from loadDrawable is still cached, and message 0 is still sent.
                cache.put(url, view.drawable);
            }
            view.handler.sendEmptyMessage(0);
        } catch (MalformedURLException e) {
            view.handler.sendEmptyMessage(1);
        } catch (IOException e) {
            view.handler.sendEmptyMessage(1);
        }
    }
}
