/*
 * Builds the audience list for a new album from friendsJson and replaces the progress bar with it.
 */
package com.torrario.myalbum.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrario.myalbum.adapter.AlbumPickerAdapter;
import com.torrario.myalbum.entities.Tag;

import java.util.ArrayList;

class CreateAlbumResultHandler extends Handler {

	final CreateAlbumActivity activity;

	CreateAlbumResultHandler(CreateAlbumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// The Public entry, id "0", always comes first, so choosing it puts "0" among the ids
		// CreateAlbumThread sends.
		Tag tag = new Tag();
		tag.id = "0";
		tag.name = "Public";

		ArrayList<Tag> myTags = new ArrayList<Tag>();
		myTags.add(tag);
		myTags.addAll(activity.parseFriends(activity.friendsJson));

		for (Tag friendTag : myTags) {
			activity.tagsById.put(friendTag.id, friendTag);
		}

		// null is passed where AudienceResultHandler passes the saved audience ids.
		activity.audienceAdapter = new AlbumPickerAdapter(activity.getBaseContext(), myTags, null);

		activity.friendList.setAdapter(activity.audienceAdapter);

		activity.friendList.setVisibility(View.VISIBLE);
		activity.rootLayout.removeView(activity.progressBar);
	}
}
