/*
 * Loads the user's friends and returns the one picked to the activity that started this screen.
 * onCreate builds a small spinner, creates facebookClient and starts LoadFriendsTask, and
 * FriendsListHandler is built at field initialisation with this activity. parseFriends turns a
 * JSON array into Friend entries, putting the current user first when known. onItemSelected, the
 * SelectionListener callback, sends back the chosen friend's id and name under result code 1 and
 * closes the screen.
 */
package com.torrario.myalbum.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.R;
import com.torrario.myalbum.UserPrefs;
import com.torrario.myalbum.adapter.FriendListAdapter;
import com.torrario.myalbum.adapter.SelectionListener;
import com.torrario.myalbum.entities.Friend;
import com.torrario.myalbum.facebook.FacebookClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendsListActivity extends ActionBarActivity implements SelectionListener {

	LinearLayout layout;
	ProgressBar progressBar;
	ListView listView;
	FriendListAdapter friendAdapter;
	JSONArray friendsJson;

	FacebookClient facebookClient;
	Handler handler = new FriendsListHandler(this);
	
	private com.google.android.gms.ads.h adView;

	// The current user, when known, is listed first
	ArrayList<Friend> parseFriends(JSONArray friendsJson) {
		ArrayList<Friend> friends = new ArrayList<Friend>();

		// "none" marks an unknown user; otherwise an entry built from UserPrefs leads the list,
		// its name suffixed so that a userName X shows as "X (Me)".
		if (!UserPrefs.userId.equals("none")) {
			Friend me = new Friend();
			me.id = UserPrefs.userId;
			me.name = UserPrefs.userName + " (Me)";
			friends.add(me);
		}

		// JSON entries follow in array order; one missing id or name is printed and skipped
		// without stopping the loop.
		for (int i = 0; i < friendsJson.length(); i++) {
			try {
				Friend friend = new Friend();
				friend.id = friendsJson.getJSONObject(i).getString("id");
				friend.name = friendsJson.getJSONObject(i).getString("name");
				friends.add(friend);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return friends;
	}
	
	void setupAd() {
		LinearLayout ad = (LinearLayout) findViewById(R.id.AdLayout);
		
    	ad.removeAllViews();
    	
		adView = AdManager.createBanner(this, ad);
	}

	@Override
	public void onItemSelected(Object selection) {
		// The cast expects the adapter to pass Friend objects; any other type throws
		// ClassCastException.
		Friend friend = (Friend) selection;
		
		Intent returnIntent = new Intent();
		returnIntent.putExtra("id", friend.id);
		returnIntent.putExtra("name", friend.name);
		// Result code 1 is the value EditTagsActivity checks for; it differs from RESULT_OK, which
		// is -1.
		setResult(1, returnIntent);
	    finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_friendslist);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
		getSupportActionBar().setHomeButtonEnabled(true); 

		listView = (ListView) findViewById(R.id.lstFriends);
		layout = (LinearLayout) findViewById(R.id.layoutFriendsList);
		// The small spinner is only configured here, not attached in onCreate.
		progressBar = new ProgressBar(this.getBaseContext(), null, android.R.attr.progressBarStyleSmall);  
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(lp);
		progressBar.setIndeterminate(true);    
		// facebookClient is created before LoadFriendsTask starts.
		facebookClient = new FacebookClient(this.getBaseContext());

		new LoadFriendsTask(this).execute();
		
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
