/*
 * Cancels the dialog whose button was pressed, which dismisses it and fires any cancel listener
 * set on that dialog.
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UploadFragment fragment;

    CancelClickListener(UploadFragment uploadFragment){
        fragment = uploadFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
