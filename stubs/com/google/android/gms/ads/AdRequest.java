// Stand-in for the ads SDK's AdRequest (ads are not rebuilt): an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
