/*
 * Shows one of the selected photos and lets the user tag friends at points on it. onCreate wires
 * the done, tag and touch listeners, then loadImage takes the photo's index from the intent,
 * points imageRecord at that entry of MediaUtils.selectedPhotos and decodes its file into the
 * view. A touch stores coordinates through setTouchPoint, and a result with code 1 carrying id and
 * name extras, which FriendsListActivity returns, goes through addTag to save a Place at those
 * coordinates. Because imageRecord is the list entry itself, added and removed tags change the
 * shared list directly, and renderTags redraws the rows after each change.
 */
package com.torrario.myalbum.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.DrawableCache;
import com.torrario.myalbum.LoaderImageView;
import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.Place;
import com.torrario.myalbum.entities.PhotoDetails;
import com.torrario.myalbum.entities.TagableImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EditTagsActivity extends ActionBarActivity {

	TagableImageView photoView;
	private Button tagButton;
	private ImageButton doneButton;
	/**
	 * Last touch point, cleared to 0,0 once a tag has been added.
	 */
	double touchX;
	double touchY;
	private PhotoDetails imageRecord;
	private LinearLayout tagsLayout;
	
	private com.google.android.gms.ads.h adView;

	void setTouchPoint(double x, double y) {
		touchX = x;
		touchY = y;
	}
	
	final void removeTag(String placeId) {
		// Builds a new list instead of removing in place, keeping every Place whose id differs, so
		// all tags with a matching id go at once. Example: tags a, b, a with placeId a leave just
		// b.
		ArrayList<Place> newPlaces = new ArrayList<Place>();
		
		for (Place place : imageRecord.tags) {
			if (!place.id.equals(placeId)) newPlaces.add(place);
		}
		imageRecord.tags = newPlaces;
		
		renderTags();
	}

	/**
	 * The touch coordinates are stored in the x and y fields of the new Place.
	 */
	private void addTag(String id, String name) {
		// Duplicates are not checked, so picking the same friend twice adds two Places.
		Place place = new Place();
		place.x = touchX;
		place.y = touchY;
		place.id = id;
		place.name = name;
		imageRecord.tags.add(place);

		// After the reset, a tag added before the next touch gets coordinates 0,0.
		setTouchPoint(0.0d, 0.0d);
		photoView.setTagPosition(0.0f, 0.0f);
		photoView.invalidate();

		renderTags();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1, which FriendsListActivity sets when a friend is chosen, adds a tag;
		// a cancelled pick returns another code and adds nothing.
		if (resultCode == 1) {
			addTag(data.getExtras().getString("id"), data.getExtras().getString("name"));
		}
	}

	private void loadImage() {
		Intent intent = this.getIntent();
		Bundle params = intent.getExtras();

		if (params != null) {
			// getInt returns 0 when the extra is absent. The value indexes MediaUtils.selectedPhotos
			// directly.
			int position = params.getInt("imagePosition");
			imageRecord = MediaUtils.selectedPhotos.get(position);
			FileInputStream input;
			try {
				// imageRecord.id holds a Uri string, which is resolved to a file path before
				// opening.
				input = new FileInputStream(new File(MediaUtils.getPathFromUri(EditTagsActivity.this, Uri.parse(imageRecord.id))));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 decodes at half width and half height, a quarter of the
				// pixels; for example a 4000x3000 photo becomes 2000x1500 before rotation.
				options.inSampleSize = 2;
				options.inPurgeable = true;
				options.inScaled = true;

				// The stored rotation is applied to the decoded bitmap before it is shown.
				Bitmap bitmap = MediaUtils.rotateBitmap(BitmapFactory.decodeStream(input, null, options), imageRecord.rotation);
				input.close();
				photoView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drops and re-inflates every row on each call, so rows always match imageRecord.tags.
	 */
	private void renderTags() {
		LayoutInflater inflater = getLayoutInflater();
		tagsLayout.removeAllViews();
		
		for (Place place: imageRecord.tags) {
			TextView txtName;
			Button btnRemove;
			View taggedFriend = inflater.inflate(R.layout.list_tag_row, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 10);
			taggedFriend.setLayoutParams(params);
			txtName = (TextView) taggedFriend.findViewById(R.id.txtName);
			btnRemove = (Button) taggedFriend.findViewById(R.id.btnRemove);
			LoaderImageView picture = (LoaderImageView) taggedFriend.findViewById(R.id.imgBox);
			// Each row fetches the friend's profile picture from the Graph picture URL built from
			// place.id, with a new DrawableCache per row.
			picture.loadUrl("http://graph.facebook.com/" + place.id + "/picture", new DrawableCache());
			taggedFriend.setTag(place.id);
			txtName.setText(place.name);
			// The remove button carries place.id as its view tag, and all rows share one kind of
			// TagSpotClickListener built with this activity.
			btnRemove.setTag(place.id);
			btnRemove.setOnClickListener(new TagSpotClickListener(this));
			tagsLayout.addView(taggedFriend);
		}
	}
	
	void setupAd() {
		LinearLayout ad = (LinearLayout) findViewById(R.id.AdLayout);
		
    	ad.removeAllViews();
    	
		adView = AdManager.createBanner(this, ad);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_tags);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);  
		getSupportActionBar().setHomeButtonEnabled(true); 

		tagsLayout = (LinearLayout) findViewById(R.id.TagsLayout);
		photoView = (TagableImageView) findViewById(R.id.imgBox);
		tagButton = (Button) findViewById(R.id.btnTag);
		doneButton = (ImageButton) findViewById(R.id.btnDone);

		doneButton.setOnClickListener(new EditTagsCloseListener(this));
		tagButton.setOnClickListener(new TagFriendClickListener(this));
		photoView.setOnTouchListener(new ImageTouchListener(this));

		// loadImage must run before renderTags, because it sets imageRecord, whose tags renderTags
		// iterates.
		loadImage();
		renderTags();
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
