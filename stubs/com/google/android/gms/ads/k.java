// Stand-in for the ads SDK's base interstitial (ads are not rebuilt): a() tells whether an ad has
// loaded, b() would show it and shows nothing here.
package com.google.android.gms.ads;

public class k {

    boolean loaded;

    public boolean a() {
        return loaded;
    }

    public void b() {
    }
}
