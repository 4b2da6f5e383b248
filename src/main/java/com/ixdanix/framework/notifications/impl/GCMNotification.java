/*
 * Registers with Google Cloud Messaging on a background worker, sends the id to the backend, and
 * then caches it in the notification SharedPreferences together with the app version.
 * getRegistrationId reads that cache and returns null when no id is stored or when the id was
 * saved under a different app version, which signals that registration is needed again.
 * checkService reports whether Google Play services are available on the device.
 */
package com.ixdanix.framework.notifications.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.utils.SpilUtils;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.notifications.NotificationHelpers;
import com.ixdanix.framework.notifications.Notifications;

public class GCMNotification implements Notifications {

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String EXTRA_MESSAGE = "message";

    public static final String PROPERTY_REG_ID = "registration_id";

    private static final String PROPERTY_APP_VERSION = "appVersion";

    private static final String TAG = "GCM Notification";

    private Configurations configurations;

    /**
     * Created on the first worker run and reused by later runs.
     */
    GoogleCloudMessaging gcm;

    private Context context;

    private NotificationHelpers notificationsHelpers;

    public GCMNotification(Context context, Configurations config) {
        this.context = context;
        this.configurations = config;

        notificationsHelpers = new NotificationHelpers();

    }

    @Override
    public boolean checkService() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS)
            return false;
        return true;
    }

    @Override
    public void registerInService() {
        GCMRegistrationWorker registrationWorker = new GCMRegistrationWorker(context);
        registrationWorker.start();
    }

    @Override
    public String getRegistrationId() {

        SharedPreferences prefs = notificationsHelpers.getNotificationPreferences(context);

        // The empty-string default means a missing id and a stored empty id are both treated as
        // not registered.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");

        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return null;
        }

        // For example, an id stored under version 3 while the app now reports 4 returns null, so
        // the app must register again after an update.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);

        int currentVersion = new SpilUtils(context).getAppVersion();
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return null;
        }

        return registrationId;
    }

    private class GCMRegistrationWorker extends BackgroundWorker<String> {

        /**
         * Holds the id returned by the latest register call of this worker.
         */
        private String regid;

        private Context context;

        public GCMRegistrationWorker(Context context) {
            this.context = context;
        }

        @Override
        public String inBackground() {
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }
                // The id is stored only after the backend accepts it. sendRegistrationIdToBackend
                // throws on a non-200 code, which skips storeRegistrationId and leaves the cache
                // as it was.
                regid = gcm.register(SENDER_ID);

                notificationsHelpers.sendRegistrationIdToBackend(regid, configurations);

                notificationsHelpers.storeRegistrationId(context, regid);

                return "Device registered, registration ID= " + regid;

            } catch (Exception ex) {
                // Any exception is logged through onError and the method returns null instead of
                // throwing.
                onError(ex);
            }
            return null;
        }

        @Override
        public void onSuccess(String result) {
            Log.i(TAG, result);
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "Error :" + ex.getMessage());
        }
    }

}
