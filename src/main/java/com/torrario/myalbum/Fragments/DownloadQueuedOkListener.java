/*
 * Negative button of the download-queued dialog: cancels the dialog, then, when interstitialAd is
 * set and its a() returns true, calls its b().
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

class DownloadQueuedOkListener implements DialogInterface.OnClickListener {
	final DownloadFragment fragment;

    DownloadQueuedOkListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (fragment.interstitialAd != null) {
            if (fragment.interstitialAd.a()) {
                fragment.interstitialAd.b();
            }
        }
    }
}
