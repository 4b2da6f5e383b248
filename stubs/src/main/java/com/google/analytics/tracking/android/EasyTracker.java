// Stand-in for Google Analytics SDK v2 for Android (com.google.analytics.tracking.android.EasyTracker).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

/** Logs activity starts and stops with the tag "GoogleAnalytics". */
public class EasyTracker {

    private static EasyTracker instance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance() {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        Log.i(GoogleAnalytics.TAG, "EasyTracker.activityStart(" + activity + ")");
    }

    public void activityStop(Activity activity) {
        Log.i(GoogleAnalytics.TAG, "EasyTracker.activityStop(" + activity + ")");
    }
}
