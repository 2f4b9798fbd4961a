/*
 * Lists the photos in the shared static MediaUtils.selectedPhotos and lets the user edit the
 * caption of each one. onCreate finds the views and hooks the row-click and done listeners, then
 * setupList binds a PhotoCaptionAdapter that is given this activity as its ProgressListener, so
 * the adapter can call onWriteCaption with a row position. onWriteCaption builds a dialog filled
 * with that photo's current caption and hands its Ok and Cancel buttons to separate listener
 * classes. The adapter and the dialog both look photos up by position in the same shared list.
 */
package com.torrario.myalbum.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.R;
import com.torrario.myalbum.adapter.PhotoCaptionAdapter;
import com.torrario.myalbum.entities.ProgressListener;

/**
 * Opens a caption dialog for a photo when the list adapter reports a position through onWriteCaption.
 */
public class AddCaptionsActivity extends ActionBarActivity implements ProgressListener {
	
	PhotoCaptionAdapter adapter;
	private ListView listView;
	
	private com.google.android.gms.ads.h adView;
	
	private void setupList() {
		// Passing this activity as the ProgressListener is what routes row events to onWriteCaption.
		adapter = new PhotoCaptionAdapter(getBaseContext(), MediaUtils.selectedPhotos, this);
		listView.setAdapter(adapter);
	}
	
	void setupAd() {
		LinearLayout ad = (LinearLayout) findViewById(R.id.AdLayout);
		
    	// Clearing the container first means a repeated setupAd call replaces the banner instead
    	// of adding a second one beside it.
    	ad.removeAllViews();
    	
		// The returned view is kept in adView so onPause and onResume can reach it; both check it
		// for null first.
		adView = AdManager.createBanner(this, ad);
	}
	
	// Opens a dialog for editing the caption of the photo at the given position
	@Override
	public void onWriteCaption(int position) {
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setTitle("Photo caption");
	    final EditText input = new EditText(this);
	    
	    // position indexes the shared list directly, so a position outside the list throws
	    // IndexOutOfBoundsException before any dialog appears.
	    input.setText(MediaUtils.selectedPhotos.get(position).caption);
	    alert.setView(input);
	    
	    // The listener gets the EditText itself, not its current text, along with the position.
	    alert.setPositiveButton("Ok", new CaptionSaveListener(this, position, input));
	    alert.setNegativeButton("Cancel", new EmptyDialogListener(this));
	    alert.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_captions);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
		getSupportActionBar().setHomeButtonEnabled(true); 
		
		listView = (ListView) findViewById(R.id.lstCaptions);
		// Row taps go to CaptionRowClickListener, which is separate from the adapter's own
		// onWriteCaption callback.
		listView.setOnItemClickListener(new CaptionRowClickListener(this));
		ImageButton doneButton = (ImageButton) findViewById(R.id.btnDone);
		doneButton.setOnClickListener(new AddCaptionsFinishListener(this));
		
		// setupList must run after listView is assigned above, because it sets the adapter on that
		// field.
		setupList();
		setupAd();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Items other than home fall through, and true is still returned, so every menu item
	    // counts as handled.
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
