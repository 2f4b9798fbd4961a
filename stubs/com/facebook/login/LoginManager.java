// Stand-in for the Facebook SDK's LoginManager (sign-in is not rebuilt): signs in and adds
// permissions through the Graph replacement, and drops the current token on logout. As the SDK's,
// the publish-permission sign-in answers later, through the fragment's onActivityResult.
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphConnection;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class LoginManager {

    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).callback = callback;
    }

    public void logInWithPublishPermissions(final Fragment fragment, final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int resultCode = Activity.RESULT_OK;
                try {
                    logIn("permissions", permissions, AccessToken.getCurrentAccessToken());
                } catch (FacebookException e) {
                    e.printStackTrace();
                    resultCode = Activity.RESULT_CANCELED;
                }
                fragment.onActivityResult(CallbackManager.Impl.LOGIN_REQUEST_CODE, resultCode, null);
            }
        });
    }

    /**
     * Asks the replacement at path ("login" or "permissions") for a token with the permissions and
     * makes it current.
     */
    public void logIn(String path, Collection<String> permissions, AccessToken accessToken) {
        Bundle params = new Bundle();
        params.putString("permissions", TextUtils.join(",", permissions));
        GraphResponse response = GraphConnection.send(HttpMethod.POST, path, params, accessToken);
        if (response.getError() != null) {
            throw new FacebookException(response.getError().getErrorMessage());
        }
        JSONArray granted = response.getJSONObject().optJSONArray("permissions");
        List<String> grantedList = new ArrayList<String>();
        for (int i = 0; granted != null && i < granted.length(); i++) {
            grantedList.add(granted.optString(i));
        }
        AccessToken.setCurrentAccessToken(new AccessToken(response.getJSONObject().optString("access_token"),
                grantedList, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS)));
    }
}
