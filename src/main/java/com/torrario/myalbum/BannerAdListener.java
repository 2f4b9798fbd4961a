/*
 * Keeps a target layout and a banner together, so that when a() runs, every current child of the
 * layout is removed and the banner becomes its only child.
 */
package com.torrario.myalbum;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class BannerAdListener extends AdListener {

    final LinearLayout layout;
    final AdView adView;

    BannerAdListener(LinearLayout layout, AdView adView) {
        this.layout = layout;
        this.adView = adView;
    }

    @Override
    public void a() {

        super.a();

        layout.removeAllViews();
        layout.addView(adView);
    }
}
