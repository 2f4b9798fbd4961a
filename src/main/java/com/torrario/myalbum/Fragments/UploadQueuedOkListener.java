/*
 * Negative button of the upload-queued dialog: cancels the dialog, then, when interstitialAd is
 * set and its a() returns true, calls its b().
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

class UploadQueuedOkListener implements DialogInterface.OnClickListener{
    final UploadFragment fragment;

    UploadQueuedOkListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (fragment.interstitialAd != null) {
            if (fragment.interstitialAd.a()) {
                fragment.interstitialAd.b();
            }
        }
    }
}
