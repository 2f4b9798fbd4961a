package com.torrario.myalbum.activities;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Shows a dialog from the message's "title" and "msg" data.
 */
class MainMessageHandler extends Handler {

	final MainFragmentActivity activity;

	MainMessageHandler(MainFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg.getData().getString("msg"));
		builder.setPositiveButton("Relogin", new ReloginClickListener(this));

		AlertDialog dialog = builder.create();
		dialog.setTitle(msg.getData().getString("title"));
		// Any other dismissal also calls logout, so the dialog cannot close with the session kept.
		dialog.setOnDismissListener(new ReloginDismissListener(this));
		dialog.show();
	}
}
