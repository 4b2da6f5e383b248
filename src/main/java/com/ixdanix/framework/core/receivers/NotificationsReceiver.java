/*
 * Turns a broadcast's "title" and "message" extras into a notification. Tapping that notification
 * starts NotificationService and copies over the broadcast's "timed" flag.
 */
package com.ixdanix.framework.core.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdanix.framework.core.services.NotificationService;

public class NotificationsReceiver extends BroadcastReceiver {

	// Setting up variables for the notification
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Extract the payload from the message
		String message = intent.getExtras().getString("message");
		String title = intent.getExtras().getString("title");
		// getBoolean yields false when "timed" is absent. This also throws if the intent has no
		// extras.
		Boolean isTimed = intent.getExtras().getBoolean("timed");

		// get the notification manager
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// create the intent that will run when the notification is pushed
		final Intent service_intent = new Intent(context,
				NotificationService.class);
		service_intent.putExtra("timed", isTimed);

		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code 0
		// before creating a new one. As a result, an older notification's tap action stops
		// working.
		PendingIntent contentIntent = PendingIntent.getService(context, 0,
				service_intent, (PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT));

		// Set the notification
		Notification.Builder mBuilder = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.btn_star)
				.setContentTitle(title).setContentText(message);
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);

		// Id 1 is shared with AmazonReceiver, so a notification from either class replaces the
		// other.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.getNotification());
	}

}
