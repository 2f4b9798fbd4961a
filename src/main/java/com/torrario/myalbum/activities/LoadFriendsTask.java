package com.torrario.myalbum.activities;

import android.os.AsyncTask;
import android.view.View;

import com.torrario.myalbum.MediaUtils;

/**
 * Fills the shared MediaUtils.friends with friends; later runs reuse what is there.
 */
class LoadFriendsTask extends AsyncTask<Void, Void, Void> {

	final FriendsListActivity activity;

	LoadFriendsTask(FriendsListActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void loadFriends(Void... params) {

		// Fetches only while the list is empty, so the friends list is cached across screens.
		if (MediaUtils.friends.size() == 0) {

			activity.friendsJson = activity.facebookClient.getFriends();
			// A failed request gives null, and nothing is cached so that the next screen asks again.
			if (activity.friendsJson != null) {
				MediaUtils.friends.addAll(activity.parseFriends(activity.friendsJson));
			}
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void[] params) {
		return loadFriends(params);
	}

	protected void onFriendsLoaded(Void result) {

		// Sent even when nothing was fetched, so the list is always shown.
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onFriendsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		activity.listView.setVisibility(View.GONE);
		activity.layout.addView(activity.progressBar);
	}
}
