// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil).
package com.google.android.gms.common;

import android.content.Context;
import android.util.Log;

/** Always reports Google Play services as available. Logs with the tag "GooglePlayServices". */
public final class GooglePlayServicesUtil {

    private static final String TAG = "GooglePlayServices";

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        Log.i(TAG, "isGooglePlayServicesAvailable(" + context + ") = SUCCESS");
        return ConnectionResult.SUCCESS;
    }
}
