package com.torrario.myalbum.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.torrario.myalbum.MediaUtils;

/**
 * Dialog confirm action that stores the typed caption on one chosen photo.
 */
class CaptionSaveListener implements DialogInterface.OnClickListener {

	final AddCaptionsActivity activity;
	final int position;
	final EditText textField;

	CaptionSaveListener(AddCaptionsActivity activity, int position, EditText textField) {
		this.activity = activity;
		this.position = position;
		this.textField = textField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position must still index MediaUtils.selectedPhotos. The adapter is refreshed afterwards so the
		// list shows the new caption.
		MediaUtils.selectedPhotos.get(position).caption = textField.getText().toString();
		activity.adapter.notifyDataSetChanged();
	}
}
