/*
 * Runs on the thread that created it once CreateAlbumThread posts its message, closing the
 * progress dialog and then the screen.
 */
package com.torrario.myalbum.activities;

import android.os.Handler;
import android.os.Message;

class CreateAlbumFinishHandler extends Handler {

	final CreateAlbumActivity activity;

	CreateAlbumFinishHandler(CreateAlbumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		activity.progressDialog.dismiss();
		activity.finish();
	}
}
