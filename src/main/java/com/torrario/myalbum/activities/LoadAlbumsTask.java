/*
 * Fetches all albums in the background, parses them through ChooseAlbumActivity and hands the list
 * to showAlbums on the main thread.
 */
package com.torrario.myalbum.activities;

import android.os.AsyncTask;
import android.view.View;

import com.torrario.myalbum.entities.Album;

import java.util.ArrayList;

import org.json.JSONArray;

class LoadAlbumsTask extends AsyncTask {

	final ChooseAlbumActivity activity;

	LoadAlbumsTask(ChooseAlbumActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Any exception from the request or parsing is dropped and the empty list returned, so an
	 * error shows no albums.
	 */
	protected ArrayList<Album> loadAlbums(String... params) {
		ArrayList<Album> items = new ArrayList<Album>();
		try {
			JSONArray albums = activity.facebookClient.getAllAlbums();
			items = activity.parseAlbums(albums);

		} catch (Exception ex) {

		}
		return items;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadAlbums();
	}

	protected void onAlbumsLoaded(ArrayList<Album> albums) {

		// A null result is replaced by an empty list before display.
		if (albums == null) {
			activity.showAlbums(new ArrayList<Album>());
		} else {
			activity.showAlbums(albums);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns the ArrayList from loadAlbums.
		onAlbumsLoaded((ArrayList) result);
	}

	@Override
	protected void onPreExecute() {
		// Hides the progress bar and shows albumList. Removing the view first stops addView from
		// throwing when it already has a parent.
		activity.progressBar.setVisibility(View.GONE);
		activity.rootLayout.removeView(activity.albumList);
		activity.rootLayout.addView(activity.albumList);
	}
}
