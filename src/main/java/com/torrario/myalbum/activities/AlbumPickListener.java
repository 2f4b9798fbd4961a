/*
 * Returns the chosen album's id and name to the calling screen as the extras "albumid" and
 * "albumname", then closes ChooseAlbumActivity.
 */
package com.torrario.myalbum.activities;

import android.content.Intent;

import com.torrario.myalbum.adapter.SelectionListener;
import com.torrario.myalbum.entities.Album;

class AlbumPickListener implements SelectionListener {

	final ChooseAlbumActivity activity;

	AlbumPickListener(ChooseAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(Object item) {

		// The selected item must be an Album, or the cast throws.
		Album album = (Album) item;
		Intent intent = new Intent();
		intent.putExtra("albumid", album.id);
		intent.putExtra("albumname", album.name);
		activity.setResult(ChooseAlbumActivity.RESULT_OK, intent);
		activity.finish();
	}
}
