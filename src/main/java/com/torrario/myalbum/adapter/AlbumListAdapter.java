/*
 * Feeds a single-choice list of albums. Each row shows an album name, and tapping a row passes
 * that Album to the SelectionListener through an AlbumRowClickListener bound to the row's
 * position.
 */
package com.torrario.myalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.Album;

import java.util.ArrayList;

public class AlbumListAdapter extends BaseAdapter {
    ArrayList<Album> albums;
    SelectionListener listener;
    private LayoutInflater inflater;

    public AlbumListAdapter(Context context, ArrayList<Album> albums, SelectionListener listener) {
        inflater = LayoutInflater.from(context);
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and any recycled view is ignored, so each row gets
        // its own click listener for its current position.
        view = inflater.inflate(R.layout.list_albums_item_select, null);
        ((TextView) view.findViewById(R.id.txtAlbumName)).setText(albums.get(i).name);
        view.setOnClickListener(new AlbumRowClickListener(this, i));
        return view;
    }
}
