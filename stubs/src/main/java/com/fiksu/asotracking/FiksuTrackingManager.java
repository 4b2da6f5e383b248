// Stand-in for the Fiksu ASO tracking SDK (com.fiksu.asotracking.FiksuTrackingManager).
package com.fiksu.asotracking;

import android.app.Application;
import android.util.Log;

/** Logs every call with its arguments, tag "Fiksu"; nothing is sent. */
public final class FiksuTrackingManager {

    private static final String TAG = "Fiksu";

    private FiksuTrackingManager() {
    }

    public static void initialize(Application application) {
        Log.i(TAG, "initialize(" + application + ")");
    }
}
