// Stand-in for Google Cloud Messaging in Google Play services (com.google.android.gms.gcm.GoogleCloudMessaging).
package com.google.android.gms.gcm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * register gives a fresh id "gcm-" + random UUID on each call, without any network.
 * Every call is written to android.util.Log with the tag "GCM".
 */
public class GoogleCloudMessaging {

    private static final String TAG = "GCM";

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    /** One instance per process, as in Google Play services. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        Log.i(TAG, "getInstance(" + context + ")");
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * @throws IllegalArgumentException when no sender id is given, as Google Play services does
     */
    public String register(String... senderIds) throws IOException {
        String ids = senderIds == null ? "null" : String.join(",", senderIds);
        if (senderIds == null || senderIds.length == 0) {
            Log.i(TAG, "register(" + ids + "): no sender ids");
            throw new IllegalArgumentException("No senderIds");
        }
        String registrationId = "gcm-" + UUID.randomUUID();
        Log.i(TAG, "register(" + ids + ") = " + registrationId);
        return registrationId;
    }
}
