// Stand-in for Amazon Device Messaging (com.amazon.device.messaging.ADMMessageReceiver).
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Starts the handler service given to the constructor with the received intent's action and
 * extras. Every call is written to android.util.Log with the tag "ADM".
 */
public class ADMMessageReceiver extends BroadcastReceiver {

    private final Class<?> handlerClass;

    public ADMMessageReceiver(Class<?> handlerClass) {
        this.handlerClass = handlerClass;
        Log.i(ADM.TAG, "ADMMessageReceiver(" + handlerClass + ")");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        Bundle extras = intent == null ? null : intent.getExtras();
        Log.i(ADM.TAG, "ADMMessageReceiver.onReceive(" + context + ", " + intent + ") action=" + action
                + " extras=" + extras + " -> startService(" + handlerClass.getName() + ")");
        Intent service = new Intent(context, handlerClass);
        service.setAction(action);
        if (extras != null) {
            service.putExtras(extras);
        }
        context.startService(service);
    }
}
