// Stand-in for Google Analytics SDK v2 for Android (com.google.analytics.tracking.android.Tracker).
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/** Logs every hit with its tracking id and arguments, tag "GoogleAnalytics"; nothing is sent. */
public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String appScreen) {
        Log.i(GoogleAnalytics.TAG, this + ".sendView(" + appScreen + ")");
    }

    public void send(String hitType, Map<String, String> params) {
        Log.i(GoogleAnalytics.TAG, this + ".send(" + hitType + ", " + params + ")");
    }

    public void sendEvent(String category, String action, String label, Long value) {
        Log.i(GoogleAnalytics.TAG, this + ".sendEvent(" + category + ", " + action + ", " + label
                + ", " + value + ")");
    }

    public void sendException(String description, boolean fatal) {
        Log.i(GoogleAnalytics.TAG, this + ".sendException(" + description + ", " + fatal + ")");
    }

    @Override
    public String toString() {
        return "Tracker[" + trackingId + "]";
    }
}
