// Stand-in for the ads SDK's interstitial (ads are not rebuilt): loadAd marks it loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends k {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }
}
