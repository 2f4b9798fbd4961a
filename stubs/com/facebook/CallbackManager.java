// Stand-in for the Facebook SDK's CallbackManager: a sign-in result that reaches a fragment's
// onActivityResult with the sign-in's request code goes on to the callback registered for it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {

        public static final int LOGIN_REQUEST_CODE = 0xface;
        public FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (callback == null || requestCode != LOGIN_REQUEST_CODE) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new LoginResult());
            } else {
                callback.onCancel();
            }
            return true;
        }
    }
}
