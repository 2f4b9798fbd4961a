/*
 * Toggles one tag's checkbox in an AlbumPickerAdapter row and records the new state in the
 * adapter's shared checkedStates map, keyed by tag id.
 */
package com.torrario.myalbum.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.torrario.myalbum.R;

class AlbumPickerClickListener implements View.OnClickListener {
    final AlbumPickerAdapter adapter;
    final int position;
    final View itemView;

    AlbumPickerClickListener(AlbumPickerAdapter albumPickerAdapter, int position, View itemView){
        adapter = albumPickerAdapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        boolean checked = false;
        // An id not yet in the map counts as unchecked, so its first tap checks it; the entry is
        // then overwritten from the checkbox.
        if (adapter.checkedStates.containsKey(adapter.tags.get(position).id))
            checked = adapter.checkedStates.get(adapter.tags.get(position).id);
        else
            adapter.checkedStates.put(adapter.tags.get(position).id, false);
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        checkBox.setChecked(!checked);
        adapter.checkedStates.put(adapter.tags.get(position).id, checkBox.isChecked());
    }
}
