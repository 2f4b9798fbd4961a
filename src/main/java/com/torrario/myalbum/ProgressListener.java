/*
 * Single-method callback that receives a progress value as an untyped Object; AlbumDownloader
 * passes the index of each photo.
 */
package com.torrario.myalbum;

public interface ProgressListener {
	public void onProgress(Object i);
}
