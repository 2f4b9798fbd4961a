/*
 * Login screen. Each time its view is created it first logs out through FacebookClient, then sets
 * the Facebook LoginButton to ask for "user_photos" and report to LoginCallback. The login
 * activity's result must be passed to callbackManager from onActivityResult, which routes it to
 * LoginCallback. That callback checks hasReadPermissions before FetchProfileTask moves on to the
 * main screen.
 */
package com.torrario.myalbum.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.torrario.myalbum.R;
import com.torrario.myalbum.facebook.FacebookClient;

import java.util.Arrays;
import java.util.List;

public class LoginFragment extends Fragment {
	
	CallbackManager callbackManager;
    private List<String> readPermissions = Arrays.asList("user_photos");
	
	private View rootView;

    final boolean hasReadPermissions(){
        // True only when the current token's granted permissions include all of readPermissions,
        // here just "user_photos".
        return AccessToken.getCurrentAccessToken().getPermissions().containsAll(readPermissions);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the login result never reaches LoginCallback.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_login, container, false);
		
		callbackManager = CallbackManager.Factory.create();

		FacebookClient client = new FacebookClient(rootView.getContext());
		client.logOut();
        LoginButton loginButton = (LoginButton)rootView.findViewById(R.id.login_button);
        // Starts the login from this fragment, so its result comes back to this fragment's
        // onActivityResult.
        loginButton.setFragment(this);
        loginButton.setReadPermissions(readPermissions);
        loginButton.registerCallback(
                callbackManager,
                new LoginCallback(this)
        );

        return rootView;
    }
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
