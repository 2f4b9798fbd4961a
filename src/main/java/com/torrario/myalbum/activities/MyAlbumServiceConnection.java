/*
 * Keeps MainFragmentActivity.service in step with the binding: set from the binder on connect,
 * cleared on disconnect.
 */
package com.torrario.myalbum.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torrario.myalbum.ServiceBinder;

class MyAlbumServiceConnection implements ServiceConnection {

	final MainFragmentActivity activity;

	MyAlbumServiceConnection(MainFragmentActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		// The binder must be a ServiceBinder, or the cast throws.
		activity.service = ((ServiceBinder) service).getService();
	}

	public void onServiceDisconnected(ComponentName className) {

		activity.service = null;
	}
}
