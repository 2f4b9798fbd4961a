/*
 * Thread that fetches friend lists through FacebookClient and passes the array, possibly null, to
 * the callback.
 */
package com.torrario.myalbum.facebook;

import com.torrario.myalbum.DataListener;

import org.json.JSONArray;

class FriendListFetcher extends Thread {

    final FacebookClient client;
    final DataListener callback;

    FriendListFetcher(FacebookClient client, DataListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONArray data = client.getFriendLists();
            callback.onData(data);
        }
        catch (Exception e) {
            // Reached only when fetching or onData throws; a normal run never calls onFinished.
            callback.onFinished();
        }
    }
}
