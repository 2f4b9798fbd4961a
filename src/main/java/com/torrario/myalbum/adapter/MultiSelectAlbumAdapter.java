/*
 * Shows albums with checkboxes and keeps the ticks in checkedStates, keyed by album id, which
 * MultiSelectItemClickListener updates on each tap. getCheckedAlbumIds reads back the ids that are
 * still ticked, and clearSelection unticks everything.
 */
package com.torrario.myalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.Album;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiSelectAlbumAdapter extends BaseAdapter {
    ArrayList<Album> albums;
    HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    private LayoutInflater inflater;

    public MultiSelectAlbumAdapter(Context context, ArrayList<Album> albums) {
        inflater = LayoutInflater.from(context);
        this.albums = albums;
    }

    public ArrayList<String> getCheckedAlbumIds(){
        ArrayList<String> ids = new ArrayList<String>();
        // Entries set back to false stay in the map, so only true values are returned, in hash map
        // order rather than list order.
        for (String id: checkedStates.keySet()){
            if (checkedStates.get(id))
                ids.add(id);
        }
        return ids;
    }

    public void clearSelection(){
        // Emptying the map unticks every row once it is redrawn, because getView only sets a
        // checkbox for ids found in the map.
        checkedStates.clear();
        notifyDataSetChanged();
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
        view = inflater.inflate(R.layout.list_album_multi_select, null);
        // An album with an empty id shows its name alone, without the photo count.
        if (albums.get(i).id.equals(""))
            ((TextView)view.findViewById(R.id.txtAlbumName)).setText(albums.get(i).name);
        else
            ((TextView)view.findViewById(R.id.txtAlbumName)).setText(albums.get(i).name + " (" + albums.get(i).count + " photos)");
        if (checkedStates.containsKey(albums.get(i).id))
            ((CheckBox)view.findViewById(R.id.checkBox)).setChecked(checkedStates.get(albums.get(i).id));
        view.setOnClickListener(new MultiSelectItemClickListener(this, i, view));

        return view;
    }
}
