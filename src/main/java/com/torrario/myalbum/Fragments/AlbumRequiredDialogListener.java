/*
 * Ok button of the "Please choose an album." alert shown by UploadFragment.startUpload; it only
 * cancels the dialog and never reads the stored fragment.
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

class AlbumRequiredDialogListener implements DialogInterface.OnClickListener {
	final UploadFragment fragment;

    AlbumRequiredDialogListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
