/*
 * Builds Google Mobile Ads objects for an activity. createBanner makes an AdView, attaches a
 * BannerAdListener that holds the target layout, and starts one load. createInterstitial makes an
 * InterstitialAd and starts its load. Both read MediaUtils.adsEnabled again on every call, and
 * neither shows anything itself.
 */
package com.torrario.myalbum;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Both factories return null when MediaUtils.adsEnabled is false, so callers must handle null.
 */
public class AdManager {

    /**
     * Both ids are static and not final, so they can be reassigned before a factory runs; each
     * call reads the value current at that moment.
     */
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static AdView createBanner(Activity activity, final LinearLayout layout) {

        AdView adView = null;

        if (MediaUtils.adsEnabled == true) {

            adView = new AdView(activity);
            adView.setAdUnitId(bannerAdUnitId);
            adView.setAdSize(AdSize.g);

            AdRequest.Builder adBuilder = new AdRequest.Builder();

            // The listener is attached before loadAd, so it is already in place for the request
            // started on the next line.
            adView.setAdListener(new BannerAdListener(layout, adView));
            adView.loadAd(adBuilder.build());
        }
        return adView;
    }

    public static InterstitialAd createInterstitial(Activity activity) {

        InterstitialAd interstitialAd = null;

        if (MediaUtils.adsEnabled == true) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(interstitialAdUnitId);

            AdRequest.Builder adBuilder = new AdRequest.Builder();
            // Loading starts at creation, so the caller gets an object whose request is already
            // under way.
            interstitialAd.loadAd(adBuilder.build());
        }
        return interstitialAd;
    }
}
