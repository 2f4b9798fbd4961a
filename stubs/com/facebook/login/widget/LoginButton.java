// Stand-in for the Facebook SDK's LoginButton (sign-in is not rebuilt): a click signs in through
// the Graph replacement with the read permissions set on it and reports to the callback.
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button implements View.OnClickListener {

    private List<String> readPermissions = new ArrayList<String>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setFragment(Fragment fragment) {
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        try {
            LoginManager.getInstance().logIn("login", readPermissions, null);
            if (callback != null) {
                callback.onSuccess(new LoginResult());
            }
        } catch (FacebookException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
