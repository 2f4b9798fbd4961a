// Stand-in for the Facebook SDK (sign-in is not rebuilt): it talks plain HTTP to the Graph
// replacement at the URL in the system property "graph.url" (see GraphConnection).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
