/*
 * Callback contract: onData receives a JSONArray, and onFinished takes no arguments.
 */
package com.torrario.myalbum;

import org.json.JSONArray;

public interface DataListener {
	public void onData(JSONArray data);
	public void onFinished();
}
