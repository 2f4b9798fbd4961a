/*
 * Loads the album list for DownloadFragment. onPreExecute hides the list and shows the spinner,
 * doInBackground calls FacebookClient.getAllAlbums, and onPostExecute stores the result and
 * signals the fragment's handler.
 */
package com.torrario.myalbum.Fragments;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;

class LoadAlbumsTask extends AsyncTask<Void, Void, JSONArray>{
	final DownloadFragment fragment;

	LoadAlbumsTask(DownloadFragment fragment){
        this.fragment = fragment;
    }

    protected JSONArray loadAlbums(Void... params) {
        JSONArray result = null;
        try {
            // Any exception leaves result null instead of failing the task.
            result = fragment.facebookClient.getAllAlbums();
        } catch (Exception e) {
        }
        return result;
    }

    protected void onAlbumsLoaded(JSONArray result) {
        // The handler is signalled on null as well, so the spinner is still removed and the list
        // rebuilt from the unchanged albumsJson.
        if(result == null){
            fragment.handler.sendEmptyMessage(0);
        }
        else{
            fragment.albumsJson = result;
            fragment.handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
        return loadAlbums(params);
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        onAlbumsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
    	fragment.albumsList.setVisibility(View.GONE);
    	fragment.albumsListLayout.addView(fragment.progressBar);
    }
}
