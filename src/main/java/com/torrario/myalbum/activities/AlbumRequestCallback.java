/*
 * Receives the friends request result for CreateAlbumActivity, stores the array on success and
 * posts an empty message to loadHandler so the list gets built.
 */
package com.torrario.myalbum.activities;

import com.torrario.myalbum.DataListener;

import org.json.JSONArray;

class AlbumRequestCallback implements DataListener {

	final CreateAlbumActivity activity;

	AlbumRequestCallback(CreateAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		// Posts the same message as onData.
		activity.loadHandler.sendEmptyMessage(0);
	}

	@Override
	public void onData(JSONArray response) {
		// A failed request gives null, which keeps the empty array.
		if (response != null) {
			activity.friendsJson = response;
		}
		activity.loadHandler.sendEmptyMessage(0);
	}

}
