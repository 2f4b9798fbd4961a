/*
 * Shows the user's albums that accept uploads and lets the user open one or create a new one.
 * onCreate builds an indeterminate spinner, creates facebookClient and starts LoadAlbumsTask.
 * parseAlbums turns a JSON array into Album objects, keeping only uploadable ones, and showAlbums
 * indexes them by id, binds them to the list and drops the spinner. The new-album menu item starts
 * CreateAlbumActivity for a result, and every return from it starts a fresh load. Row picks go to
 * AlbumPickListener, which is given this activity.
 */
package com.torrario.myalbum.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.R;
import com.torrario.myalbum.adapter.AlbumListAdapter;
import com.torrario.myalbum.entities.Album;
import com.torrario.myalbum.facebook.FacebookClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChooseAlbumActivity extends ActionBarActivity {
	
	ProgressBar progressBar;
	RelativeLayout rootLayout;
	ListView albumList;
	private AlbumListAdapter albumAdapter;
	/**
	 * Filled only by showAlbums and never cleared, so a reload overwrites albums with the same id
	 * but keeps entries for albums no longer returned.
	 */
	private HashMap<String, Album> albumsById = new HashMap<String, Album>();
	private List<String> albumIds = new ArrayList<String>();
	FacebookClient facebookClient;
	
	private com.google.android.gms.ads.h adView;
	
	// Keeps only the albums the user can upload to
	ArrayList<Album> parseAlbums(JSONArray albumsJson) {
    	ArrayList<Album> albums = new ArrayList<Album>();
    	
    	// Each entry is parsed on its own: a JSONException from a missing id, name or can_upload
    	// is printed and skips just that entry, and the loop continues with the next.
    	for (int i = 0; i < albumsJson.length(); i++) {
    		try {
    			Album album = new Album();
    			album.id = albumsJson.getJSONObject(i).getString("id");
    			album.name = albumsJson.getJSONObject(i).getString("name");
    			// optInt gives 0 when count is missing or not numeric, so a missing count never
    			// drops an album.
    			album.count = albumsJson.getJSONObject(i).optInt("count");
    			album.canUpload = albumsJson.getJSONObject(i).getString("can_upload");
    			// can_upload is read as a string; getString turns a JSON boolean true into "true",
    			// so both forms pass, and any other value leaves the album out. Example: entries
    			// with "true", false and "yes" keep only the first.
    			if ("true".equals(album.canUpload)) {
    				albums.add(album);
    			}
    		} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	
    	return albums;
    }
	
	/**
	 * Each call builds a new adapter over the given list, so a reload replaces the rows rather
	 * than appending. Example: albums with ids "1" and "2" give two map entries and two rows.
	 */
	void showAlbums(ArrayList<Album> albums) {
		for (Album a : albums) {
			this.albumsById.put(a.id, a);
		}
		albumAdapter = new AlbumListAdapter(this.getBaseContext(), albums, new AlbumPickListener(this));
		albumList.setAdapter(albumAdapter);
		// The list is shown and the spinner removed only once the parsed albums are bound.
		albumList.setVisibility(View.VISIBLE);
		// removeView does not throw for a view that is not a child, so this also works when the
		// spinner is already gone.
		rootLayout.removeView(progressBar);
	}
	
	void setupAd() {
		LinearLayout ad = (LinearLayout) findViewById(R.id.AdLayout);
		
    	ad.removeAllViews();
    	
		adView = AdManager.createBanner(this, ad);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reload below runs for every return, whatever the request or result code, including a
		// cancelled create.
		super.onActivityResult(requestCode, resultCode, data);

		// Refresh albums list
		new LoadAlbumsTask(this).execute();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_album);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
		getSupportActionBar().setHomeButtonEnabled(true); 

		facebookClient = new FacebookClient(this.getBaseContext());
		rootLayout = (RelativeLayout) findViewById(R.id.ChooseAlbumLayout);
		albumList = (ListView) findViewById(R.id.lstAlbums);
		// The spinner is built here but not attached in this method; showAlbums later removes it
		// from rootLayout.
		progressBar = new ProgressBar(this.getBaseContext(), null, android.R.attr.progressBarStyleLarge);  
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(lp);
		progressBar.setIndeterminate(true);    
		
		// Load albums
		new LoadAlbumsTask(this).execute();
		
		setupAd();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.choose_album_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
		    case android.R.id.home:
		        finish();
		        break;
		    case R.id.action_new:
		    	Intent intent = new Intent(this, CreateAlbumActivity.class);
            	// Request code 0 comes back to onActivityResult, which does not check it.
            	startActivityForResult(intent, 0); 
            	break;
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
