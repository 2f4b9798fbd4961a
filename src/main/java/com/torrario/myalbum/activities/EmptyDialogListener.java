/*
 * Dialog button action that does nothing; pressing the button only lets the dialog close as usual.
 */
package com.torrario.myalbum.activities;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

	final AddCaptionsActivity activity;

	EmptyDialogListener(AddCaptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
