package com.torrario.myalbum;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Drawables by URL, shared between the loader threads of one cache.
 */
public class DrawableCache {

    private final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();

    public synchronized boolean contains(String url) {
        return drawables.containsKey(url);
    }

    public synchronized Drawable get(String url) {
        return drawables.get(url);
    }

    public synchronized void put(String url, Drawable drawable) {
        drawables.put(url, drawable);
    }
}
