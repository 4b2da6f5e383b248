// Stand-in for the Unity engine's Android player (com.unity3d.player.UnityPlayer).
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Holds the activity the engine runs in and logs every message sent to a Unity game object.
 * Every call is written to android.util.Log with the tag "Unity".
 */
public class UnityPlayer {

    static final String TAG = "Unity";

    /** The activity the player runs in; set by UnityPlayerActivity.onCreate, null until then. */
    public static Activity currentActivity;

    /** Logs "object.method(message)" at info level with the tag "Unity". */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + object + "." + method + "(" + message + ")");
    }
}
