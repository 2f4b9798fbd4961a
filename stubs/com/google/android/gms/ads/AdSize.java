// Stand-in for the ads SDK's AdSize (ads are not rebuilt): the banner size the callers name.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize g = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
