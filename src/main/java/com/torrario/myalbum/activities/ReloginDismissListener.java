package com.torrario.myalbum.activities;

import android.content.DialogInterface;

/**
 * Logs out whenever the relogin dialog is dismissed, including by back, unless the Relogin button
 * already did.
 */
class ReloginDismissListener implements DialogInterface.OnDismissListener {

	final MainMessageHandler owner;

	ReloginDismissListener(MainMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!owner.activity.isFinishing()) {
			owner.activity.logout();
		}
	}

}
