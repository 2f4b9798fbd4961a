/*
 * Positive button of the publish-permission dialog; starts the publish login through
 * UploadFragment.requestPublishPermission, whose result comes back through the fragment's
 * onActivityResult.
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

class PublishPermissionListener implements DialogInterface.OnClickListener {
    final UploadFragment fragment;

    PublishPermissionListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.requestPublishPermission();
    }
}
