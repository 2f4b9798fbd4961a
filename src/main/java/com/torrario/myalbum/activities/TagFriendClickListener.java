/*
 * Opens FriendsListActivity for a result with request code 1 once a spot on the photo has been
 * touched.
 */
package com.torrario.myalbum.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class TagFriendClickListener implements View.OnClickListener {

	final EditTagsActivity activity;

	TagFriendClickListener(EditTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Both coordinates at 0 count as no touch yet, so a touch exactly at the top-left corner
		// also shows this prompt.
		if ((activity.touchX == 0) && (activity.touchY == 0)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("First you have to touch the image at the spot you would like to tag.");
			builder.setPositiveButton("OK", null);

			AlertDialog dialog = builder.create();
			dialog.setTitle("Choose the spot");
			dialog.show();

		} else {

			Intent intent = new Intent(activity, FriendsListActivity.class);

			activity.startActivityForResult(intent, 1);
		}

	}
}
