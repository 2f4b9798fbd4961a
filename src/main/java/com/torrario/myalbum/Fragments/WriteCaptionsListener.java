/*
 * Write-captions button: starts AddCaptionsActivity as a plain activity, so no result comes back
 * to UploadFragment.onActivityResult.
 */
package com.torrario.myalbum.Fragments;

import android.content.Intent;
import android.view.View;

import com.torrario.myalbum.activities.AddCaptionsActivity;

class WriteCaptionsListener implements View.OnClickListener{
	final UploadFragment fragment;

    WriteCaptionsListener(UploadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.rootView.getContext(), AddCaptionsActivity.class);
        fragment.startActivity(intent);
    }
}
