/*
 * Receives the Facebook login result; on success it starts FetchProfileTask only when the current
 * token holds every read permission, and cancel or error do nothing, so the login screen stays.
 */
package com.torrario.myalbum.Fragments;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult> {
	final LoginFragment fragment;

    LoginCallback(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (fragment.hasReadPermissions()) {
            new FetchProfileTask(fragment).execute();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
    }
}
