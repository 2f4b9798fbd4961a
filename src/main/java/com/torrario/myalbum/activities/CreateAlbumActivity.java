/*
 * Lets the user name a new album and choose its audience from their friend lists. onCreate finds
 * the views, builds an indeterminate spinner, wires the create and cancel buttons, creates
 * facebookClient and then calls setupFriendList. That method hides the list, attaches the spinner
 * and asks FacebookClient.loadFriendLists to report to AlbumRequestCallback. saveAlbum shows a
 * progress dialog and runs CreateAlbumThread in the background. Two handlers built at field
 * initialisation are both given this activity, and tagsById, friendsJson and progressDialog are
 * package-private state those helpers can reach.
 */
package com.torrario.myalbum.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.R;
import com.torrario.myalbum.adapter.AlbumPickerAdapter;
import com.torrario.myalbum.entities.Tag;
import com.torrario.myalbum.facebook.FacebookClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CreateAlbumActivity extends ActionBarActivity {

	AlbumPickerAdapter audienceAdapter;
	RelativeLayout rootLayout;
	ProgressBar progressBar;
	ListView friendList;
	EditText albumNameField;
	HashMap<String, Tag> tagsById = new HashMap<String, Tag>();
	/**
	 * Starts as an empty array rather than null, so parseFriends on it before any load returns an
	 * empty list.
	 */
	JSONArray friendsJson = new JSONArray();
	Handler finishHandler = new CreateAlbumFinishHandler(this);
	Handler loadHandler = new CreateAlbumResultHandler(this);
	/**
	 * Null until saveAlbum first runs; each call replaces it with a new dialog.
	 */
	ProgressDialog progressDialog;

	FacebookClient facebookClient;
	private com.google.android.gms.ads.h adView;

	ArrayList<Tag> parseFriends(JSONArray friendsJson) {
		ArrayList<Tag> friends = new ArrayList<Tag>();

		// An entry missing id or name is printed and skipped, and the others keep their array
		// order. Example: entries A, broken, C give tags A and C.
		for (int i = 0; i < friendsJson.length(); i++) {
			try {
				Tag tag = new Tag();
				tag.id = friendsJson.getJSONObject(i).getString("id");
				tag.name = friendsJson.getJSONObject(i).getString("name");
				friends.add(tag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return friends;
	}

	/**
	 * Nothing here checks albumName, so an empty or repeated name goes to the thread unchanged.
	 */
	void saveAlbum(String albumName) {
		progressDialog = new ProgressDialog(CreateAlbumActivity.this);
		// The feature is requested before show(), because a dialog's window features can only be
		// set before its content is created.
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Creating album...");
		progressDialog.show();
		// The album is created on a separate thread so the UI stays responsive. The finish handler
		// dismisses the dialog.
		CreateAlbumThread thread = new CreateAlbumThread(CreateAlbumActivity.this, albumName);
		thread.start();
	}

	private void setupFriendList() {
		// The list is hidden and the spinner attached while the friend lists load.
		friendList.setVisibility(View.GONE);
		// addView throws IllegalStateException if progressBar already has a parent, so a second
		// call works only after the spinner has been removed.
		rootLayout.addView(progressBar);
		facebookClient.loadFriendLists(new AlbumRequestCallback(this));
	}

	void setupAd() {
		LinearLayout ad = (LinearLayout) findViewById(R.id.AdLayout);

		ad.removeAllViews();

		adView = AdManager.createBanner(this, ad);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_album);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
		getSupportActionBar().setHomeButtonEnabled(true); 

		rootLayout = (RelativeLayout) findViewById(R.id.AudienceLayout);
		friendList = (ListView) findViewById(R.id.lstAudience);
		albumNameField = (EditText) findViewById(R.id.txtAlbumName);
		// The spinner is only configured here; setupFriendList is what attaches it.
		progressBar = new ProgressBar(this.getBaseContext(), null, android.R.attr.progressBarStyleLarge);  
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(lp);
		progressBar.setIndeterminate(true);    

		ImageButton btnCreate = (ImageButton) findViewById(R.id.btnCreate);
		btnCreate.setOnClickListener(new CreateAlbumClickListener(this));
		
		ImageButton btnCancel = (ImageButton) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new CreateAlbumCancelListener(this));

		facebookClient = new FacebookClient(this.getBaseContext());
		// facebookClient is assigned before setupFriendList, which uses it.
		setupFriendList();
		
		setupAd();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		}

		return true;
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.b();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.a();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
