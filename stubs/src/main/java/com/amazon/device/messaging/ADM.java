// Stand-in for Amazon Device Messaging (com.amazon.device.messaging.ADM).
package com.amazon.device.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Always supported. startRegister makes a registration id "adm-" + random UUID (or keeps the one
 * already made) and stores it in the context's SharedPreferences file
 * "com.amazon.device.messaging.ADM" under the key "registration_id", so a fresh app starts without
 * one. It does not deliver a REGISTRATION intent to the app's handler.
 * Every call is written to android.util.Log with the tag "ADM".
 */
public class ADM {

    static final String TAG = "ADM";

    /** SharedPreferences file that holds the registration id. */
    private static final String PREFERENCES_NAME = "com.amazon.device.messaging.ADM";
    /** Key of the registration id in that file. */
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private final Context context;

    public ADM(Context context) {
        this.context = context;
        Log.i(TAG, "ADM(" + context + ")");
    }

    public boolean isSupported() {
        Log.i(TAG, "isSupported() = true");
        return true;
    }

    public void startRegister() {
        SharedPreferences prefs = preferences();
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = "adm-" + UUID.randomUUID();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
            Log.i(TAG, "startRegister(): registered with id " + id);
        } else {
            Log.i(TAG, "startRegister(): already registered with id " + id);
        }
    }

    /** Null before startRegister, the id after. */
    public String getRegistrationId() {
        String id = preferences().getString(KEY_REGISTRATION_ID, null);
        Log.i(TAG, "getRegistrationId() = " + id);
        return id;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
