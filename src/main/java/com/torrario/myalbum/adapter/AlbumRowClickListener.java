/*
 * Reports a tap on an album row by handing the Album at the bound position to the adapter's
 * SelectionListener.
 */
package com.torrario.myalbum.adapter;

import android.view.View;

class AlbumRowClickListener implements View.OnClickListener {
    final int position;
    final AlbumListAdapter adapter;

    AlbumRowClickListener(AlbumListAdapter albumListAdapter, int position){
        adapter = albumListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemSelected(adapter.albums.get(position));
    }
}
