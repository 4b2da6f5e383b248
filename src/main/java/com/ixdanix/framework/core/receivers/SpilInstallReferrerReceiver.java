package com.ixdanix.framework.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.distimo.sdk.InstallReferrerReceiver;
import com.mobileapptracker.Tracker;

/**
 * Passes the same intent to the Distimo receiver, then to the MobileAppTracker tracker. An
 * exception in the first stops the second from running.
 */
public class SpilInstallReferrerReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// First forward the intent to distimo installer referrer receiver
		InstallReferrerReceiver distimoReceiver = new InstallReferrerReceiver();
		distimoReceiver.onReceive(context, intent);
		
		// Next forward the intent to MobileAppTracker tracker
		Tracker mobileAppTracker = new Tracker();
		mobileAppTracker.onReceive(context, intent);

	}
}
