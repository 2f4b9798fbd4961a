/*
 * Toggles the checkbox of one album row and writes the result into the adapter's checkedStates
 * under that album's id.
 */
package com.torrario.myalbum.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.torrario.myalbum.R;

class MultiSelectItemClickListener implements View.OnClickListener {
    final int position;
    final MultiSelectAlbumAdapter adapter;
    final View itemView;

    MultiSelectItemClickListener(MultiSelectAlbumAdapter multiSelectAlbumAdapter, int position, View view){
        adapter = multiSelectAlbumAdapter;
        this.position = position;
        itemView = view;
    }

    @Override
    public void onClick(View view) {
        boolean checked = false;
        // A missing id means unchecked, so the first tap on an untouched row ticks it.
        if (adapter.checkedStates.containsKey(adapter.albums.get(position).id))
            checked = adapter.checkedStates.get(adapter.albums.get(position).id);
        else
            adapter.checkedStates.put(adapter.albums.get(position).id, false);

        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        checkBox.setChecked(!checked);
        // Stores what the checkbox now shows, which keeps the map in step with the screen.
        adapter.checkedStates.put(adapter.albums.get(position).id, checkBox.isChecked());
    }
}
