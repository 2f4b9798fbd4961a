package com.torrario.myalbum.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.torrario.myalbum.DataListener;
import com.torrario.myalbum.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookClient {

    private static int pageSize = 20;
    /**
     * Static, so all FacebookClient instances share one listener, and the last one set wins.
     */
    private static FacebookErrorListener errorListener;

    private Context context;

    public FacebookClient(Context context) {
        this.context = context;
    }

    /**
     * Blocks the calling thread until the response arrives, so call it off the main thread. On an
     * error the response has no body, and null is returned.
     */
    private JSONObject request(String url, Bundle parameters) {
        GraphResponse resp = GraphRequest.executeAndWait(new GraphRequest(
                AccessToken.getCurrentAccessToken(), url, parameters, HttpMethod.GET));

        // With no listener set, the error is not reported.
        if (resp.getError() != null && errorListener != null) {
            errorListener.onError(resp.getError());
        }

        return resp.getJSONObject();
    }

    private JSONObject getAlbums(int index) {
        Bundle params = new Bundle();
        params.putString("fields", "can_upload,count,name,id");
        // The offset is an item count, not a page number.
        params.putString("offset", String.valueOf(index));

        return request("me/albums", params);
    }

    /**
     * Unlike request(), errors here never reach the error listener.
     */
    private JSONObject post(String url, Bundle params) {
        GraphResponse resp = GraphRequest.executeAndWait(new GraphRequest(
                AccessToken.getCurrentAccessToken(), url, params, HttpMethod.POST));

        return resp.getJSONObject();
    }

    /**
     * True only when a token exists and has not expired.
     */
    public Boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null &&
                !AccessToken.getCurrentAccessToken().isExpired();
    }

    public String createAlbum(String name, String privacy) {
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("privacy", privacy);
        // Returns the raw response JSON as text, or null when the request failed.
        JSONObject response = post("me/albums", params);
        return response == null ? null : response.toString();
    }

    public JSONObject getPhotos(int index) {
        Bundle params = new Bundle();
        params.putString("offset", String.valueOf(index));

        return request("me/photos", params);
    }

    public JSONObject getAlbumPhotos(String albumId, int index) {
        Bundle params = new Bundle();
        params.putString("offset", String.valueOf(index));
        // Only each photo's source field is requested.
        params.putString("fields", "source");

        return request(albumId + "/photos", params);
    }

    /**
     * Writes the shared static listener, so it affects every instance.
     */
    public void setErrorListener(FacebookErrorListener listener) {
        errorListener = listener;
    }

    public void loadFriendLists(DataListener callback) {
        // The callback runs on the fetcher's own thread, not the caller's thread.
        new FriendListFetcher(this, callback).start();
    }

    /**
     * Caption and tags are sent only when non-null. Failures are printed and never reported to the
     * caller.
     */
    public void uploadPhoto(byte[] bytes, String albumId, String caption, String tags) {
        Bundle params = new Bundle();
        try {
            if (caption != null) {
                params.putString("name", caption);
            }
            if (tags != null) {
                params.putString("tags", tags);
            }
            params.putByteArray("picture", bytes);

            post(albumId + "/photos", params);
            params.clear();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }

    public void setCredentials(String userId, String userName) {
        UserPrefs.userId = userId;
        UserPrefs.userName = userName;
        UserPrefs.saveUser(context, UserPrefs.userId, UserPrefs.userName);
    }

    // Pages through the albums until an empty page comes back
    public JSONArray getAllAlbums() {
        JSONArray allAlbums = new JSONArray();
        JSONArray data = null;

        while (true) {
            // The offset is the number of albums collected so far. For example, after 25 albums
            // the next request starts at 25.
            JSONObject response = getAlbums(allAlbums.length());

            // A failed request gives no response or no data array.
            data = null;
            try {
                if (response != null) {
                    data = response.getJSONArray("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This is the only way out of the loop. An empty page, or a failed one, ends it with
            // the albums gathered so far.
            if (data == null || data.length() == 0) {
                return allAlbums;
            }

            try {
                for (int i = 0; i < data.length(); i++) {
                    allAlbums.put(data.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the request failed or the response has no "data" array.
     */
    public JSONArray getFriendLists() {
        JSONArray data = null;
        try {
            JSONObject response = request("me/friendlists", new Bundle());
            if (response != null) {
                data = response.getJSONArray("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns null when the request failed or the response has no "data" array.
     */
    public JSONArray getFriends() {
        JSONArray data = null;
        try {
            JSONObject response = request("me/friends", new Bundle());
            if (response != null) {
                data = response.getJSONArray("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
