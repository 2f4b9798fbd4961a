/*
 * Click action that closes the tag editor by finishing EditTagsActivity, setting no result here.
 */
package com.torrario.myalbum.activities;

import android.view.View;

class EditTagsCloseListener implements View.OnClickListener {

	final EditTagsActivity activity;

	EditTagsCloseListener(EditTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
