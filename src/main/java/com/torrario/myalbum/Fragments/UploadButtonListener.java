/*
 * Upload button: uploads at once when the token already has publish permission; otherwise it sets
 * uploadPending and shows the permission dialog first.
 */
package com.torrario.myalbum.Fragments;

import android.view.View;

class UploadButtonListener implements View.OnClickListener {
    final UploadFragment fragment;


    UploadButtonListener (UploadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.hasPublishPermissions())
            fragment.startUpload();
        else
        {
            fragment.uploadPending = true;
            fragment.showPermissionDialog();
        }
    }
}
