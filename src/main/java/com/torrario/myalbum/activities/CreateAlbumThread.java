/*
 * Creates the album off the main thread, sending the ids of all checked audience tags, then posts
 * to finishHandler so the screen closes.
 */
package com.torrario.myalbum.activities;

import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.entities.Tag;

import java.util.ArrayList;

class CreateAlbumThread extends Thread {

	final CreateAlbumActivity activity;
	final String albumName;

	CreateAlbumThread(CreateAlbumActivity activity, String albumName) {
		super();
		this.activity = activity;
		this.albumName = albumName;
	}

	@Override
	public void run() {

		ArrayList<String> userIds = new ArrayList<String>();

		// Before the list has loaded the adapter is null and the id list stays empty.
		if (activity.audienceAdapter != null) {
			ArrayList<Tag> selectedTags = activity.audienceAdapter.getSelectedTags();
			for (Tag tag : selectedTags) {
				userIds.add(tag.id);
			}
		}

		activity.facebookClient.createAlbum(albumName, MediaUtils.buildAudienceJson(userIds));
		activity.finishHandler.sendEmptyMessage(0);
	}
}
