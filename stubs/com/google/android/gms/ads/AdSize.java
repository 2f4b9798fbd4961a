// Stand-in for the ads SDK's AdSize (ads are not rebuilt): the banner size the callers name.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize g = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
