// Stand-in for the Distimo SDK (com.distimo.sdk.DistimoSDK).
package com.distimo.sdk;

import android.content.Context;
import android.util.Log;

/** Logs every call with its arguments, tag "Distimo"; nothing is sent. */
public final class DistimoSDK {

    static final String TAG = "Distimo";

    private DistimoSDK() {
    }

    public static void onCreate(Context context, String sdkKey) {
        Log.i(TAG, "onCreate(" + context + ", " + sdkKey + ")");
    }
}
