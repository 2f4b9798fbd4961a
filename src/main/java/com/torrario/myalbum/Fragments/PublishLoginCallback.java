/*
 * Resumes an upload that was waiting on a publish-permission login: after a successful login it
 * clicks the fragment's upload button again, so the normal upload path runs once more with the new
 * grant. Cancel and error do nothing.
 */
package com.torrario.myalbum.Fragments;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class PublishLoginCallback implements FacebookCallback<LoginResult> {
    final UploadFragment fragment;

    PublishLoginCallback(UploadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Repeats the upload click only if "publish_actions" was granted.
        if(fragment.uploadPending && fragment.hasPublishPermissions()){
            fragment.uploadButton.performClick();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
    }
}
