/*
 * Shows the sign-in layout and adds the login fragment only on first creation; after a restore the
 * fragment manager brings back the existing fragment, so it is never added twice.
 */
package com.torrario.myalbum.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.torrario.myalbum.Fragments.LoginFragment;
import com.torrario.myalbum.R;

/**
 * Sign-in screen: hosts LoginFragment.
 */
public class LoginActivity extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.login_container, new LoginFragment()).commit();
		}
	}
}
