// Stand-in for Amazon Device Messaging (com.amazon.device.messaging.ADMMessageHandlerBase).
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Hands each intent it is started with on to the subclass:
 * <ul>
 * <li>action "com.amazon.device.messaging.intent.RECEIVE": onMessage(intent);</li>
 * <li>action "com.amazon.device.messaging.intent.REGISTRATION": onRegistrationError(extra "error")
 * if it carries "error", else onUnregistered(extra "unregistered") if it carries "unregistered",
 * else onRegistered(extra "registration_id").</li>
 * </ul>
 * Any other intent is only logged. Every call is written to android.util.Log with the tag "ADM".
 */
@SuppressWarnings("deprecation")
public abstract class ADMMessageHandlerBase extends IntentService {

    private static final String ACTION_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";
    private static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    private static final String EXTRA_REGISTRATION_ID = "registration_id";
    private static final String EXTRA_UNREGISTERED = "unregistered";
    private static final String EXTRA_ERROR = "error";

    public ADMMessageHandlerBase(String name) {
        super(name);
        Log.i(ADM.TAG, "ADMMessageHandlerBase(" + name + ")");
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);

    protected abstract void onRegistrationError(String errorId);

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        Log.i(ADM.TAG, "onHandleIntent(" + intent + ") action=" + action
                + " extras=" + (intent == null ? null : intent.getExtras()));
        if (ACTION_RECEIVE.equals(action)) {
            Log.i(ADM.TAG, "onMessage(" + intent + ")");
            onMessage(intent);
        } else if (ACTION_REGISTRATION.equals(action)) {
            if (intent.hasExtra(EXTRA_ERROR)) {
                String error = intent.getStringExtra(EXTRA_ERROR);
                Log.i(ADM.TAG, "onRegistrationError(" + error + ")");
                onRegistrationError(error);
            } else if (intent.hasExtra(EXTRA_UNREGISTERED)) {
                String old = intent.getStringExtra(EXTRA_UNREGISTERED);
                Log.i(ADM.TAG, "onUnregistered(" + old + ")");
                onUnregistered(old);
            } else {
                String id = intent.getStringExtra(EXTRA_REGISTRATION_ID);
                Log.i(ADM.TAG, "onRegistered(" + id + ")");
                onRegistered(id);
            }
        } else {
            Log.i(ADM.TAG, "onHandleIntent: ignored intent with action " + action);
        }
    }
}
