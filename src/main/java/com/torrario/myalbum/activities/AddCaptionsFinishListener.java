/*
 * Click action that closes the caption screen by finishing AddCaptionsActivity; it sets no result
 * of its own.
 */
package com.torrario.myalbum.activities;

import android.view.View;

class AddCaptionsFinishListener implements View.OnClickListener {

	final AddCaptionsActivity activity;

	AddCaptionsFinishListener(AddCaptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}

}
