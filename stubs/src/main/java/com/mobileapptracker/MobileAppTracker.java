// Stand-in for the MobileAppTracking SDK (com.mobileapptracker.MobileAppTracker).
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

/** Logs every call with its arguments, tag "MobileAppTracker"; nothing is sent. */
public class MobileAppTracker {

    static final String TAG = "MobileAppTracker";

    private final String advertiserId;
    private final String conversionKey;

    public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
        Log.i(TAG, "MobileAppTracker(" + context + ", " + advertiserId + ", " + conversionKey + ")");
    }

    public void trackInstall() {
        Log.i(TAG, "trackInstall() advertiserId=" + advertiserId + " conversionKey=" + conversionKey);
    }
}
