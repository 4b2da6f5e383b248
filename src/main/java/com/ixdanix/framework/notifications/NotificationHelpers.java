package com.ixdanix.framework.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdanix.core.errorhandling.exceptions.InvalidRegistrationException;
import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.core.utils.SpilUtils;
import com.ixdanix.core.utils.StringUtils;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;

import java.io.IOException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by the GCM and Amazon implementations for backend registration and preference storage.
 */
public class NotificationHelpers {

    private static final String TAG = "NotificationsHelper";

    private static final String REQUEST_DATA = "data";

    private static final String REQUEST_CODE = "code";

    private static final String REQUEST_OK = "200";

    public static final String PROPERTY_REG_ID = "registration_id";

    private static final String PROPERTY_APP_VERSION = "appVersion";

    private static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * Send the string registration ID (the Push Notification ID mostly) to the backend so that the
     * server can keep track of it.
     * 
     * @param regid
     * @param configurations
     * @throws NoStoreException
     * @throws NullHostException
     * @throws JSONException
     * @throws IOException
     * @throws InvalidRegistrationException
     */
    public void sendRegistrationIdToBackend(String regid, Configurations configurations)
        throws NullHostException, NoStoreException, IOException, JSONException, InvalidRegistrationException {

        // regid goes into the URL path as the device token.
        String notificationsUrl = FrameworkUrlHelper.getNotificationsUrl(configurations, regid);

        URL url = new URL(notificationsUrl);

        SpilLog.e(TAG, "Sending registration id to backend");

        // Read the server's response.
        String result = StringUtils.inputStreamToString(url.openConnection().getInputStream());

        // The response must be a JSON object with a "code" key, otherwise JSONException is thrown.
        // "code" is compared as text against "200", and on any other value "data" is read as the
        // error message.
        JSONObject jsonResult = new JSONObject(result);

        if (!jsonResult.getString(REQUEST_CODE).equals(REQUEST_OK)) {
            String errorCode = jsonResult.getString(REQUEST_CODE);
            String errorMessage = jsonResult.getString(REQUEST_DATA);
            throw new InvalidRegistrationException(errorCode, errorMessage);
        }
    }

    /**
     * Stores the registration ID and the app versionCode in the application's {@code SharedPreferences}.
     * 
     * @param context application's context.
     * @param regId registration ID
     */
    public void storeRegistrationId(Context context, String regId) {
        // The app version is stored next to the id so GCMNotification.getRegistrationId can
        // discard an id saved by a different build.
        final SharedPreferences prefs = getNotificationPreferences(context);
        int appVersion = new SpilUtils(context).getAppVersion();
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously. Its boolean result is not checked.
        editor.commit();
    }

    /**
     * Return the preferences for specific to notifications.
     * 
     * @param context
     * @return the notification preferences
     */
    public SharedPreferences getNotificationPreferences(Context context) {
        // All notification state lives in one private preference file, NOTIFICATION_ID.
        // GCMNotification reads from the same file.
        return context.getSharedPreferences(NOTIFICATION_ID, Context.MODE_PRIVATE);
    }

}
