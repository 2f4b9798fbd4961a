/*
 * Turns the friend lists loaded into audienceJson into a checkable list with the saved upload
 * audience preselected, and swaps the progress bar for that list.
 */
package com.torrario.myalbum.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrario.myalbum.UserPrefs;
import com.torrario.myalbum.adapter.AlbumPickerAdapter;
import com.torrario.myalbum.entities.Tag;

import java.util.ArrayList;

/**
 * Runs on the thread that created it, after LoadAudienceTask stores audienceJson. It builds the
 * audience list.
 */
class AudienceResultHandler extends Handler {

	final ChooseAudienceActivity activity;

	AudienceResultHandler(ChooseAudienceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// A fixed Public entry with id "0" always heads the list, ahead of the parsed audiences.
		Tag tag = new Tag();
		tag.id = "0";
		tag.name = "Public";

		ArrayList<Tag> myTags = new ArrayList<Tag>();
		myTags.add(tag);
		myTags.addAll(activity.parseAudiences(activity.audienceJson));

		// Every tag, Public included, is indexed by id in tagsById.
		for (Tag friendTag : myTags) {
			activity.tagsById.put(friendTag.id, friendTag);
		}

		// Ids saved by UserPrefs mark which rows start checked.
		activity.audienceAdapter = new AlbumPickerAdapter(activity.getBaseContext(), myTags, UserPrefs
				.loadUploadAudienceIds(activity.getBaseContext()));

		activity.listView.setAdapter(activity.audienceAdapter);

		activity.listView.setVisibility(View.VISIBLE);
		activity.container.removeView(activity.progressBar);
	}
}
