/*
 * Turns the fragment's stored albumsJson into the visible album list once LoadAlbumsTask signals
 * that loading has ended, running on the looper of the thread that built the fragment.
 */
package com.torrario.myalbum.Fragments;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrario.myalbum.adapter.MultiSelectAlbumAdapter;
import com.torrario.myalbum.entities.Album;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class DownloadHandler extends Handler{
    final DownloadFragment fragment;

    DownloadHandler(DownloadFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // The message itself is ignored; every message reparses albumsJson, so an empty array
        // still yields the single tags entry.
        ArrayList<Album> albums = fragment.parseAlbums(fragment.albumsJson);

        for(Album a : albums)
            fragment.albumsById.put(a.id, a);

        // albumAdapter becomes non-null only here, which is what lets DownloadButtonListener act.
        fragment.albumAdapter = new MultiSelectAlbumAdapter(fragment.rootView.getContext(), albums);
        fragment.albumsList.setAdapter(fragment.albumAdapter);
        fragment.albumsList.setVisibility(View.VISIBLE);
        // Removes the spinner that LoadAlbumsTask.onPreExecute added.
        fragment.albumsListLayout.removeView(fragment.progressBar);
    }
}
