/*
 * Loads friend lists in the background; on success stores them and posts to the activity's
 * handler, which builds the list.
 */
package com.torrario.myalbum.activities;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;

class LoadAudienceTask extends AsyncTask<Void, Void, JSONArray> {

	final ChooseAudienceActivity activity;

	LoadAudienceTask(ChooseAudienceActivity activity) {
		super();
		this.activity = activity;
	}

	protected JSONArray loadAudience(Void... params) {

		return activity.facebookClient.getFriendLists();
	}

	@Override
	protected JSONArray doInBackground(Void[] params) {
		return loadAudience(params);
	}

	protected void onAudienceLoaded(JSONArray lists) {

		// On failure the progress bar is removed but listView stays hidden, as onPreExecute left
		// it.
		if (lists == null) {
			activity.container.removeView(activity.progressBar);
			return;
		}
		// Must be set before the message, because the handler reads audienceJson.
		activity.audienceJson = lists;
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		onAudienceLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before doInBackground, hiding the list and showing progress
		// meanwhile.
		activity.listView.setVisibility(View.GONE);
		activity.container.addView(activity.progressBar);
	}
}
