/*
 * Opens ChooseAlbumActivity for a result with request code 1, which
 * UploadFragment.onActivityResult matches to read "albumid" and "albumname" from the returned
 * extras.
 */
package com.torrario.myalbum.Fragments;

import android.content.Intent;
import android.view.View;

import com.torrario.myalbum.activities.ChooseAlbumActivity;

class SelectAlbumListener implements View.OnClickListener{
	final UploadFragment fragment;
   
    SelectAlbumListener(UploadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.rootView.getContext(), ChooseAlbumActivity.class);
        fragment.startActivityForResult(intent, 1);
    }
}
