/*
 * Handles Amazon Device Messaging events. The nested Receiver passes this class to ADM's message
 * receiver so that incoming messages are dispatched here. onMessage posts a notification from the
 * message's "title" and "message" extras; tapping it opens the app's launch activity. onRegistered
 * saves the registration id in private shared preferences. Unregistration is ignored, and
 * registration errors are only logged.
 */
package com.ixdanix.framework.core.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

public class AmazonReceiver extends ADMMessageHandlerBase
{
	// Setting up variables for the notification
	public static final int NOTIFICATION_ID = 1;
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String TAG = "Amazon Notification";
	private static final String SHARED_ID = "NOTIFICATION_ID";
	private NotificationManager mNotificationManager;

    public static class Receiver extends ADMMessageReceiver
    {
    	public Receiver()
    	{
            super(AmazonReceiver.class);
    	}
    }

    public AmazonReceiver()
    {
        super("AmazonReceiver");
    }
    
    protected void onMessage(Intent intent)
    {

		// Extract the payload from the message
		String message = intent.getExtras().getString("message");
		// getExtras returns null when the intent has no extras, which would throw here. Missing
		// keys just yield null text.
		String title = intent.getExtras().getString("title");
		
		// get the notification manager
		mNotificationManager =
		        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// create the intent that will run when the notification is pushed
		PackageManager pm = this.getPackageManager();
		// getLaunchIntentForPackage returns null when the package has no launcher activity.
		Intent packageIntent = pm.getLaunchIntentForPackage(this.getPackageName());
		// Request code 0 with no flags means an existing matching PendingIntent is reused rather
		// than replaced.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, packageIntent, 0);
		
		// Set the notification
		Notification.Builder mBuilder = new Notification.Builder(this)
		.setSmallIcon(android.R.drawable.btn_star)
		.setContentTitle(title)
		.setContentText(message);
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);
		
		// The fixed id 1 makes each new notification replace the previous one. The same id is used
		// by NotificationsReceiver, so their notifications also replace each other.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.getNotification());
    }

    protected void onRegistered(final String newRegistrationId)
    {
    		Log.d(TAG, "On registered with Id " + newRegistrationId);
    		// store the registration ID on the device
    		final SharedPreferences prefs = getSharedPreferences(SHARED_ID, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PROPERTY_REG_ID, newRegistrationId);
			// commit writes synchronously, so the id is on disk before this method returns.
			editor.commit();
    }

    /**
     * The stored registration id is left in place after unregistering.
     */
    protected void onUnregistered(final String oldRegistrationId)
    {
    }

    protected void onRegistrationError(final String error)
    {
    	Log.e(TAG, "On Registration Error " + error);
    }
}
