/*
 * Sorts Facebook request errors by code and asks MainFragmentActivity, through messageHandler, to
 * show a relogin dialog with a matching title and text.
 */
package com.torrario.myalbum.activities;

import android.os.Message;

import com.facebook.FacebookRequestError;
import com.torrario.myalbum.facebook.FacebookErrorListener;

class FacebookErrorCallback implements FacebookErrorListener {

	final MainFragmentActivity activity;

	FacebookErrorCallback(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(FacebookRequestError error) {

		// Codes 190 and 102 give the authentication message.
		if ((error.getErrorCode() == 190) || (error.getErrorCode() == 102)) {

			Message msg = new Message();
			msg.getData().putString("title", "Authentication error");
			msg.getData().putString("msg", "Authentication error occured. Please re-login to your Facebook account.");

			activity.messageHandler.sendMessage(msg);

		} else {
			// Code 10 or any code from 200 to 299, such as 250, gives the permission message; all
			// other codes show nothing.
			if ((error.getErrorCode() == 10) || ((error.getErrorCode() >= 200) && (error.getErrorCode() <= 299))) {

				Message msg = new Message();
				msg.getData().putString("title", "Permission error");
				msg.getData().putString("msg", "Permissions error occured. Please re-login to your Facebook account.");

				activity.messageHandler.sendMessage(msg);
			}
		}
	}
}
