// Stand-in for the MobileAppTracking SDK (com.mobileapptracker.Tracker).
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Logs the install referrer (extra "referrer") it receives, tag "MobileAppTracker". */
public class Tracker extends BroadcastReceiver {

    public Tracker() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        Log.i(MobileAppTracker.TAG, "Tracker.onReceive(" + context + ", " + intent
                + ") referrer=" + referrer);
    }
}
