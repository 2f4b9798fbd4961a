package com.torrario.myalbum.activities;

import android.view.View;

import com.torrario.myalbum.UserPrefs;
import com.torrario.myalbum.entities.Tag;

import java.util.ArrayList;

/**
 * Saves the checked audience tags to UserPrefs, then closes the screen.
 */
class AudienceDoneListener implements View.OnClickListener {

	final ChooseAudienceActivity activity;

	AudienceDoneListener(ChooseAudienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// audienceAdapter is set by AudienceResultHandler once the lists load. Before that, the saved
		// choice is kept.
		if (activity.audienceAdapter != null) {
			ArrayList<Tag> selected = activity.audienceAdapter.getSelectedTags();
			UserPrefs.saveUploadAudience(activity.getBaseContext(), selected);
		}
		activity.finish();
	}
}
