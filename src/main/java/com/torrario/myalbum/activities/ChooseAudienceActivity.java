/*
 * Loads the user's audience lists and shows them for selection, with a done button handled by
 * AudienceDoneListener. onCreate finds the views, builds an indeterminate spinner, wires the
 * button, creates facebookClient and starts LoadAudienceTask. The activity is passed to that task,
 * to AudienceResultHandler and to the done listener. parseAudiences turns a JSON array of id and
 * name objects into Tag entries, and audienceJson, audienceAdapter and tagsById are
 * package-private state those helpers can reach.
 */
package com.torrario.myalbum.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torrario.myalbum.R;
import com.torrario.myalbum.adapter.AlbumPickerAdapter;
import com.torrario.myalbum.entities.Tag;
import com.torrario.myalbum.facebook.FacebookClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ChooseAudienceActivity extends ActionBarActivity {
	
	JSONArray audienceJson;
	RelativeLayout container;
	ProgressBar progressBar;
	ListView listView;
	AlbumPickerAdapter audienceAdapter;
	
	HashMap<String, Tag> tagsById = new HashMap<String, Tag>();
	/**
	 * Created during field initialisation, before onCreate runs, so it is never null once onCreate
	 * starts.
	 */
	Handler handler = new AudienceResultHandler(this);
	
	FacebookClient facebookClient;
	
	final ArrayList<Tag> parseAudiences(JSONArray audienceJson) {
    	ArrayList<Tag> audience = new ArrayList<Tag>();
    	
    	// An entry without id or name throws JSONException, which is printed, and only that entry
    	// is skipped; the rest are added in array order. Example: three entries where the second
    	// lacks a name give a two-tag list.
    	for (int i = 0; i < audienceJson.length(); i++) {
    		try {
    			Tag tag = new Tag();
    			tag.id = audienceJson.getJSONObject(i).getString("id");
    			tag.name = audienceJson.getJSONObject(i).getString("name");
    			audience.add(tag);
    		} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	
    	return audience;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_audience);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
		getSupportActionBar().setHomeButtonEnabled(true); 
		
		container = (RelativeLayout) findViewById(R.id.AudienceLayout);
		listView = (ListView) findViewById(R.id.lstLists);
		// The spinner is built here but not attached in onCreate.
		progressBar = new ProgressBar(this.getBaseContext(), null, android.R.attr.progressBarStyleLarge);  
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(lp);
		progressBar.setIndeterminate(true);    
		
		Button btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new AudienceDoneListener(this));
		
		// facebookClient is assigned before the load task starts.
		facebookClient = new FacebookClient(this.getBaseContext());
		new LoadAudienceTask(this).execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Items other than home fall through and still return true.
	    switch (item.getItemId()) {
		    case android.R.id.home:
		        finish();
	    }

	    return true;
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
