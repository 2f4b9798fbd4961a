/*
 * Called by FacebookClient with the error of a failed GET request.
 */
package com.torrario.myalbum.facebook;

import com.facebook.FacebookRequestError;

public interface FacebookErrorListener {

    public void onError(FacebookRequestError error);
}
