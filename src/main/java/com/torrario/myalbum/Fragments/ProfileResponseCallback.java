/*
 * Handles the Graph "me" response for FetchProfileTask: reads "id" and "name" from the JSON and
 * saves them through FacebookClient.setCredentials, built on the login fragment's activity.
 */
package com.torrario.myalbum.Fragments;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.torrario.myalbum.facebook.FacebookClient;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResponseCallback implements GraphRequest.GraphJSONObjectCallback {
    final FetchProfileTask task;

    ProfileResponseCallback(FetchProfileTask task){
        this.task = task;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // If either key is missing the JSONException is printed and nothing is saved, while
            // the task still goes on to the main screen.
            String id = object.getString("id");
            String name = object.getString("name");

            FacebookClient fbClient = new FacebookClient(task.fragment.getActivity());
            fbClient.setCredentials(id, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
