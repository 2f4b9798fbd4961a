/*
 * Robolectric tests for the ad helper and the image loader view. Ads must appear only while the
 * ads flag is on. The loader must swap its spinner for the image once the image loads, or hide
 * both when the URL fails.
 */
package com.torrario.myalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.torrario.myalbum.activities.AddCaptionsActivity;

import graphserver.GraphServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsAndImagesTest {

    @Test
    public void bannerIsPlacedWhenTheAdLoadsAndNothingWhenAdsAreOff() {
        // With ads on, setting up the captions screen must place exactly one AdView in its ad
        // layout.
        MediaUtils.adsEnabled = true;
        AddCaptionsActivity activity = Robolectric.buildActivity(AddCaptionsActivity.class).setup().get();
        LinearLayout ad = (LinearLayout) activity.findViewById(R.id.AdLayout);
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof AdView);

        // With ads off, both ad factories return null and add nothing to the layout passed in.
        MediaUtils.adsEnabled = false;
        LinearLayout empty = new LinearLayout(activity);
        assertNull(AdManager.createBanner(activity, empty));
        assertNull(AdManager.createInterstitial(activity));
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void loaderShowsImageFromUrlAndHidesBothViewsOnBadUrl() throws Exception {
        // A local stub server serves the photo; the loader fetches in the background, so the test
        // polls until the image shows.
        GraphServer server = TestSupport.startGraph(TestSupport.SEED);
        try {
            LoaderImageView view = new LoaderImageView(RuntimeEnvironment.getApplication(), server.url() + "/photo/400001");
            assertEquals(View.VISIBLE, view.progressBar.getVisibility());
            TestSupport.waitFor(() -> view.imageView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view.progressBar.getVisibility());

            // Loading a string that is not a URL, with a fresh cache, must end with both the
            // spinner and the image hidden.
            LoaderImageView bad = new LoaderImageView(RuntimeEnvironment.getApplication(), (String) null);
            bad.loadUrl("not a url", new DrawableCache());
            TestSupport.waitFor(() -> bad.progressBar.getVisibility() == View.GONE);
            assertEquals(View.GONE, bad.imageView.getVisibility());
        } finally {
            server.stop();
        }
    }
}
