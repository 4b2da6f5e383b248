// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent).
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Logs every call with its arguments, tag "Flurry"; nothing is sent. */
public final class FlurryAgent {

    private static final String TAG = "Flurry";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "onStartSession(" + context + ", " + apiKey + ")");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession(" + context + ")");
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "logEvent(" + eventId + ")");
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "logEvent(" + eventId + ", " + parameters + ")");
    }

    public static void logEvent(String eventId, boolean timed) {
        Log.i(TAG, "logEvent(" + eventId + ", timed=" + timed + ")");
    }

    public static void endTimedEvent(String eventId) {
        Log.i(TAG, "endTimedEvent(" + eventId + ")");
    }

    public static void endTimedEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "endTimedEvent(" + eventId + ", " + parameters + ")");
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.i(TAG, "onError(" + errorId + ", " + message + ", " + errorClass + ")");
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId(" + userId + ")");
    }

    public static void setAge(int age) {
        Log.i(TAG, "setAge(" + age + ")");
    }

    public static void setLogLevel(int logLevel) {
        Log.i(TAG, "setLogLevel(" + logLevel + ")");
    }

    public static void setLogEvents(boolean logEvents) {
        Log.i(TAG, "setLogEvents(" + logEvents + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled(" + enabled + ")");
    }

    /**
     * Only logs the flag; Flurry itself reports uncaught exceptions when capture is true, which
     * nothing here does.
     */
    public static void setCaptureUncaughtExceptions(boolean capture) {
        Log.i(TAG, "setCaptureUncaughtExceptions(" + capture + ")");
    }
}
