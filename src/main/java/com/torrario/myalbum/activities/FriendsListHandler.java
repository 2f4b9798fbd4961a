/*
 * Runs on the thread that created it when its message arrives, and wires the filter box so every
 * edit refilters the list.
 */
package com.torrario.myalbum.activities;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.R;
import com.torrario.myalbum.adapter.FriendListAdapter;

/**
 * After friends load, attaches a filterable adapter over MediaUtils.friends and shows the
 * list.
 */
class FriendsListHandler extends Handler {

	final FriendsListActivity activity;

	FriendsListHandler(FriendsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// The adapter reads the shared MediaUtils.friends, so it shows whatever LoadFriendsTask
		// cached, including entries from an earlier screen.
		activity.friendAdapter = new FriendListAdapter(activity.getBaseContext(), MediaUtils.friends,
				activity);

		// Declared final so the anonymous watcher below can read it.
		final EditText filterText = (EditText) activity.findViewById(R.id.txtFilter);

		filterText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Filters on the whole current text after each change; clearing the box passes an
			// empty string.
			@Override
			public void afterTextChanged(Editable s) {
				activity.friendAdapter.filterFriends(filterText.getText().toString());

			}
		});

		activity.listView.setAdapter(activity.friendAdapter);
		activity.listView.setVisibility(View.VISIBLE);
		activity.layout.removeView(activity.progressBar);
	}
}
