package com.torrario.myalbum.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tag editor for the photo whose row was clicked; the row position indexes
 * MediaUtils.selectedPhotos, as in EditTagsActivity.
 */
class CaptionRowClickListener implements AdapterView.OnItemClickListener {

	final AddCaptionsActivity activity;

	CaptionRowClickListener(AddCaptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(activity, EditTagsActivity.class);
		intent.putExtra("imagePosition", position);
		activity.startActivity(intent);
	}
}
