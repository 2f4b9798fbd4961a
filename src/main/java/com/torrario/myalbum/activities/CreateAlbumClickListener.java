/*
 * Starts album creation with the typed name.
 */
package com.torrario.myalbum.activities;

import android.view.View;

class CreateAlbumClickListener implements View.OnClickListener {

	final CreateAlbumActivity activity;

	CreateAlbumClickListener(CreateAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String albumName = activity.albumNameField.getText().toString();

		// An empty name does nothing and shows no message; a name of only spaces still passes.
		if ((albumName != null) && !albumName.equals("")) {

			activity.saveAlbum(albumName);

		}

	}
}
