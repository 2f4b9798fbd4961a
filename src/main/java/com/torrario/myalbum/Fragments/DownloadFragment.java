/*
 * Shows the user's albums as a multi-select list and queues downloads of the chosen ones.
 * onCreateView builds the view and an indeterminate spinner, then initViews starts LoadAlbumsTask,
 * which shows the spinner, fetches album JSON through FacebookClient in the background, stores it
 * in albumsJson and signals handler. DownloadHandler then parses albumsJson with parseAlbums,
 * fills albumsById, sets albumAdapter and swaps the spinner for the list. DownloadButtonListener
 * later reads that adapter and map, so the listeners and tasks share state through these
 * package-private fields.
 */
package com.torrario.myalbum.Fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.R;
import com.torrario.myalbum.adapter.MultiSelectAlbumAdapter;
import com.torrario.myalbum.entities.Album;
import com.torrario.myalbum.facebook.FacebookClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadFragment extends Fragment {

    private ImageButton downloadButton;
	ListView albumsList;
	FacebookClient facebookClient;
	View rootView;
	LinearLayout albumsListLayout;
    private LinearLayout contentLayout;
	ProgressBar progressBar;
    com.google.android.gms.ads.k interstitialAd;


	/**
	 * Filled by DownloadHandler from parseAlbums' output; a later album with the same id replaces
	 * an earlier one.
	 */
	HashMap<String, Album> albumsById = new HashMap<String, Album>();
	
	/**
	 * Starts empty and is replaced by LoadAlbumsTask only on a non-null result, so a failed load
	 * keeps the previous array.
	 */
	JSONArray albumsJson = new JSONArray();
	MultiSelectAlbumAdapter albumAdapter;
	/**
	 * Always puts a fixed "My Facebook Tags" entry with count 0 first, then one Album per readable
	 * JSON element; three elements give a list of four.
	 */
	final ArrayList<Album> parseAlbums(JSONArray albumsJson){
		ArrayList<Album> albums = new ArrayList<Album>();
		Album tagged = new Album();
		tagged.id = "";
		tagged.name = "My Facebook Tags";
		tagged.count = 0;
		albums.add(tagged);

		for (int i=0; i < albumsJson.length(); i++) {
			try {
				Album album = new Album();
				album.id = albumsJson.getJSONObject(i).getString("id");
				album.name = albumsJson.getJSONObject(i).getString("name");
				// optInt gives 0 when "count" is missing, while a missing "id" or "name" throws
				// and that element is left out.
				album.count = albumsJson.getJSONObject(i).optInt("count");
				albums.add(album);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return albums;
	}
	
	// Fills the album list once the albums have been loaded
	Handler handler = new DownloadHandler(this);

	private LayoutInflater inflater;
	
	private void initViews(){
        downloadButton = (ImageButton)rootView.findViewById(R.id.btnDownloadAlbums);
        albumsListLayout = (LinearLayout)rootView.findViewById(R.id.layoutAlbumsList);

		
		downloadButton.setOnClickListener( new DownloadButtonListener(this));

		albumsList = (ListView)rootView.findViewById(R.id.lstAlbums);
		// Must come after albumsList and albumsListLayout are assigned, because execute runs the
		// task's onPreExecute at once and it uses both.
		new LoadAlbumsTask(this).execute();
	}

	/**
	 * Called by DownloadButtonListener after the job is queued; the positive button switches to
	 * the Running tasks section and the negative one dismisses.
	 */
	final void showQueuedDialog(){
		AlertDialog.Builder b = new AlertDialog.Builder(rootView.getContext());
		b.setMessage("Download task queued. You can watch the proccess in the Running tasks page.");
		b.setPositiveButton("Go to Running tasks page", new DownloadQueuedGoToTasksListener(this));
		b.setNegativeButton("Ok", new DownloadQueuedOkListener(this));

		AlertDialog dialog = b.create();
		dialog.setTitle("Confirmed");
		dialog.show();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_download, container, false);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.layoutContent);

		this.facebookClient = new FacebookClient(rootView.getContext());
		
		// Created before initViews, since LoadAlbumsTask.onPreExecute adds it to albumsListLayout
		// and DownloadHandler later removes it.
		progressBar = new ProgressBar(rootView.getContext(),null,android.R.attr.progressBarStyleLarge);  
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(params);
		progressBar.setIndeterminate(true);

		// facebookClient must already be set here, since the load task reads it on its background
		// thread.
		initViews();
        interstitialAd = AdManager.createInterstitial(getActivity());
        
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
