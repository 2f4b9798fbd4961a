/*
 * Click action that leaves the album creation screen by finishing CreateAlbumActivity, without
 * creating any album.
 */
package com.torrario.myalbum.activities;

import android.view.View;

class CreateAlbumCancelListener implements View.OnClickListener {

	final CreateAlbumActivity activity;

	CreateAlbumCancelListener(CreateAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}

}
