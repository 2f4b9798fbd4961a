// Stand-in for the ads SDK's base banner view (ads are not rebuilt): a() resume, b() pause,
// c() destroy do nothing here.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class h extends TextView {

    public h(Context context) {
        super(context);
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
