/*
 * Runs after a login that granted read permission: onPreExecute shows a non-cancellable progress
 * dialog, the background step runs the Graph "me" request, and onPostExecute opens
 * MainFragmentActivity and finishes the login activity. The request's JSON goes to
 * ProfileResponseCallback, which stores the id and name.
 */
package com.torrario.myalbum.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.torrario.myalbum.activities.MainFragmentActivity;

class FetchProfileTask extends AsyncTask<Void, Void, Void>{
    ProgressDialog progressDialog;
	final LoginFragment fragment;
    
    FetchProfileTask(LoginFragment fragment){
        this.fragment = fragment;
    }

    protected Void fetchProfile(Void... params) {
        try {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new ProfileResponseCallback(this));

            // Blocks the background thread until the response arrives; any exception is discarded
            // and null is returned either way, so onPostExecute always moves on to the main
            // screen.
            request.executeAndWait();
        } catch(Exception ex) {
        }
        return null;
    }

    protected void onProfileFetched(Void result) {
        // onPreExecute runs before the background step, so the dialog already exists here.
        progressDialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), MainFragmentActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        return fetchProfile(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onProfileFetched(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("loading...");
        progressDialog.show();
    }
}
