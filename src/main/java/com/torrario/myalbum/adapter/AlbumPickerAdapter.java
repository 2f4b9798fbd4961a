package com.torrario.myalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.Tag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Multi-select picker over Tag items, with checked state keyed by tag id.
 */
public class AlbumPickerAdapter extends BaseAdapter {
    ArrayList<Tag> tags;
    HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    private LayoutInflater inflater;

    /**
     * Ids in preSelected start checked, and null means nothing is preselected. An id absent from
     * tags still counts as checked.
     */
    public AlbumPickerAdapter (Context context, ArrayList<Tag> tags, ArrayList<String> preSelected) {
        inflater = LayoutInflater.from(context);
        this.tags = tags;
        if (preSelected != null) {
            for (String id: preSelected)
                checkedStates.put(id, true);
        }
    }

    /**
     * Builds new Tag objects from the checked ids, in hash order. The name comes from the entry in
     * tags with the same id. It stays unset if no entry matches, for example a preselected id
     * missing from the list.
     */
    public ArrayList<Tag> getSelectedTags(){
        ArrayList<Tag> selected = new ArrayList<Tag>();
        for (String id: checkedStates.keySet()){
            if (checkedStates.get(id)){
                Tag tag = new Tag();
                tag.id = id;
                for (Tag item: tags){
                    if (item.id.equals(id))
                        tag.name = item.name;
                }
                selected.add(tag);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.list_album_multi_select, null);
        ((TextView) view.findViewById(R.id.txtAlbumName)).setText(tags.get(i).name);
        if (checkedStates.containsKey(tags.get(i).id))
            ((CheckBox)view.findViewById(R.id.checkBox)).setChecked(checkedStates.get(tags.get(i).id));
        view.setOnClickListener(new AlbumPickerClickListener(this, i, view));
        return view;
    }

}
