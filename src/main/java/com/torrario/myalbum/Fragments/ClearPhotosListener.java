/*
 * Click handler for the clear-photos button that forwards to UploadFragment.clearSelectedPhotos,
 * which empties the shared selection and resets the album texts.
 */
package com.torrario.myalbum.Fragments;

import android.view.View;

class ClearPhotosListener implements View.OnClickListener{
    final UploadFragment fragment;

    ClearPhotosListener(UploadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearSelectedPhotos();
    }
}
