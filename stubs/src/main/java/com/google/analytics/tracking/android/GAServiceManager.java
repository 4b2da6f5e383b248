// Stand-in for Google Analytics SDK v2 for Android (com.google.analytics.tracking.android.GAServiceManager).
package com.google.analytics.tracking.android;

import android.util.Log;

/** Logs dispatch requests with the tag "GoogleAnalytics"; nothing is sent anywhere. */
public class GAServiceManager {

    private static GAServiceManager instance;

    private GAServiceManager() {
    }

    public static synchronized GAServiceManager getInstance() {
        if (instance == null) {
            instance = new GAServiceManager();
        }
        return instance;
    }

    public void dispatch() {
        Log.i(GoogleAnalytics.TAG, "GAServiceManager.dispatch()");
    }
}
