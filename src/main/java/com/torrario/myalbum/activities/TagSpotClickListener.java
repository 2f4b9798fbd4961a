/*
 * Passes the clicked view's tag, as a string, to removeTag; the view must carry a non-null tag.
 */
package com.torrario.myalbum.activities;

import android.view.View;

class TagSpotClickListener implements View.OnClickListener {

	final EditTagsActivity activity;

	TagSpotClickListener(EditTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.removeTag(v.getTag().toString());

	}
}
