/*
 * Relogin button action; logout finishes the activity, so ReloginDismissListener then sees
 * isFinishing and does not log out again.
 */
package com.torrario.myalbum.activities;

import android.content.DialogInterface;

class ReloginClickListener implements DialogInterface.OnClickListener {

	final MainMessageHandler owner;

	ReloginClickListener(MainMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		owner.activity.logout();
	}
}
