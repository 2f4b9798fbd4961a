/*
 * Initialises the Facebook SDK with the application context when the process starts, after the
 * multidex application setup in super.onCreate.
 */
package com.torrario.myalbum;

import android.support.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {

        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
