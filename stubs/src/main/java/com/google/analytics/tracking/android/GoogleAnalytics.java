// Stand-in for Google Analytics SDK v2 for Android (com.google.analytics.tracking.android.GoogleAnalytics).
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per process; getTracker gives the same Tracker for the same tracking id.
 * Every call is written to android.util.Log with the tag "GoogleAnalytics".
 */
public class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
    private Tracker defaultTracker;
    private boolean debug;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Log.i(TAG, "getInstance(" + context + ")");
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        Log.i(TAG, "getTracker(" + trackingId + ") = " + tracker);
        return tracker;
    }

    public synchronized void setDefaultTracker(Tracker tracker) {
        Log.i(TAG, "setDefaultTracker(" + tracker + ")");
        defaultTracker = tracker;
    }

    public synchronized void setDebug(boolean debug) {
        Log.i(TAG, "setDebug(" + debug + ")");
        this.debug = debug;
    }
}
