/*
 * Ok button of the "No Images selected" alert from UploadFragment.startUpload; it only cancels the
 * dialog and leaves the fragment untouched.
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

class ImagesRequiredDialogListener implements DialogInterface.OnClickListener {
	final UploadFragment fragment;

    ImagesRequiredDialogListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
