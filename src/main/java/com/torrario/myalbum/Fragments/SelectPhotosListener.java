/*
 * Click handler for the upload screen's photo picker: it starts the pick through the fragment
 * itself, so the chosen image comes back to the fragment's own result handler rather than to this
 * listener.
 */
package com.torrario.myalbum.Fragments;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the image picker; UploadFragment.onActivityResult takes the pick as request code 2.
 */
class SelectPhotosListener implements View.OnClickListener {
    final UploadFragment fragment;

    SelectPhotosListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, 2);
    }
}
