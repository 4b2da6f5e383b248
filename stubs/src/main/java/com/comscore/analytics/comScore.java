// Stand-in for the comScore Analytics SDK (com.comscore.analytics.comScore).
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

/** Logs every call with its arguments, tag "comScore"; nothing is sent. */
public final class comScore {

    private static final String TAG = "comScore";

    private comScore() {
    }

    public static void setAppContext(Context context) {
        Log.i(TAG, "setAppContext(" + context + ")");
    }

    public static void setCustomerC2(String customerC2) {
        Log.i(TAG, "setCustomerC2(" + customerC2 + ")");
    }

    public static void setPublisherSecret(String publisherSecret) {
        Log.i(TAG, "setPublisherSecret(" + publisherSecret + ")");
    }

    public static void onEnterForeground() {
        Log.i(TAG, "onEnterForeground()");
    }

    public static void onExitForeground() {
        Log.i(TAG, "onExitForeground()");
    }
}
