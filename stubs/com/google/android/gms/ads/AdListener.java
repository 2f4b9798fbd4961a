// Stand-in for the ads SDK's AdListener (ads are not rebuilt): a() is called when an ad has loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }
}
