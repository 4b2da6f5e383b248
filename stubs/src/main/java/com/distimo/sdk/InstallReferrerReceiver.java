// Stand-in for the Distimo SDK (com.distimo.sdk.InstallReferrerReceiver).
package com.distimo.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Logs the install referrer (extra "referrer") it receives, tag "Distimo". */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        Log.i(DistimoSDK.TAG, "InstallReferrerReceiver.onReceive(" + context + ", " + intent
                + ") referrer=" + referrer);
    }
}
