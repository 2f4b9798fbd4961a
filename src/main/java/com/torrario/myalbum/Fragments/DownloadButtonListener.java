/*
 * Handles the download button by turning the adapter's checked album ids into Album objects
 * through the fragment's albumsById map. It then queues them as one download job on
 * MyAlbumService, shows the queued dialog and clears the checks.
 */
package com.torrario.myalbum.Fragments;

import android.content.Intent;
import android.view.View;

import com.torrario.myalbum.MyAlbumService;
import com.torrario.myalbum.entities.Album;

import java.util.ArrayList;

class DownloadButtonListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadButtonListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // albumAdapter is assigned only by DownloadHandler, so a click before the albums have
        // loaded does nothing.
        if(fragment.albumAdapter != null){
            ArrayList<String> albumIds = fragment.albumAdapter.getCheckedAlbumIds();
            // Nothing is queued and no dialog appears when no album is checked.
            if(albumIds.size() > 0)
            {
                ArrayList<Album> checkedAlbums = new ArrayList<Album>();
                for(String id : albumIds){
                    // Ids with no entry in albumsById are skipped, so the job can hold fewer
                    // albums than were checked.
                    if(fragment.albumsById.containsKey(id)){
                        checkedAlbums.add(fragment.albumsById.get(id));
                    }
                }


                Intent intent = new Intent(fragment.rootView.getContext(), MyAlbumService.class);
                intent.putExtra("job", "download");
                intent.putExtra("data", checkedAlbums);
                fragment.rootView.getContext().startService(intent);
                fragment.showQueuedDialog();
                fragment.albumAdapter.clearSelection();
            }   
        }
    }

}
