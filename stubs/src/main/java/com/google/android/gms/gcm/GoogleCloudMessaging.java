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

    public String register(String... senderIds) throws IOException {
        String ids = String.join(",", senderIds);
        String registrationId = "gcm-" + UUID.randomUUID();
        Log.i(TAG, "register(" + ids + ") = " + registrationId);
        return registrationId;
    }
}
