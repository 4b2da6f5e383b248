// Stand-in for the Unity engine's Android activity (com.unity3d.player.UnityPlayerActivity).
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Like the engine's activity, it makes itself UnityPlayer.currentActivity when it is created.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        Log.i(UnityPlayer.TAG, "UnityPlayerActivity.onCreate(" + savedInstanceState + "): currentActivity = " + this);
    }
}
