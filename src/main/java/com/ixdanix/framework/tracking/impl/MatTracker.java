package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.mobileapptracker.MobileAppTracker;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.Map;

public class MatTracker implements SpilTracker
{
   public static final String MAT_LOG = "MobileAppTracker";
   /**
    * This field stays null if construction failed.
    */
   public MobileAppTracker mobileAppTracker = null;


	public MatTracker(Activity activity, Configurations configurations){
		// Initialize the MobileAppTracker and store it as a class-level variable
		try
		{
		   // The configuration value holds two ids joined by '+'. For example, "a+b" gives "a" and
		   // "b"; any further parts are ignored, and a value without '+' throws, which the catch
		   // below handles.
		   final String[] matIds = configurations.getConfiguration("mobile_app_tracking").split("\\+");
		   mobileAppTracker = new MobileAppTracker(activity, matIds[0], matIds[1]);
		   // An install is reported on every construction of this tracker.
		   mobileAppTracker.trackInstall();
		}
		catch (final Exception ex)
		{
		   // Any failure is only logged, so construction still succeeds and BaseTracker keeps this
		   // instance with a null mobileAppTracker.
		   SpilLog.e(MAT_LOG,
		            "Error initializing MobileAppTracker: " + ex.getMessage());
		}
	}

	/**
	 * Every tracking and session method on this class is a no-op.
	 */
	@Override
	public void trackPage(String page) {
		// not supported so far
	}

	@Override
	public void trackEvent(String event) {
		// not supported so far
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value) {
		// not supported so far
		
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value, Map<String, String> params) {
		// not supported so far
		
	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		// not supported so far
		
	}

	@Override
	public void trackTimedEvent(String event) {
		// not supported so far
		
	}

	@Override
	public void trackEndTimedEvent(String event) {
		// not supported so far
		
	}

	@Override
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		// not supported so far
		
	}

	@Override
	public void trackError(String event, String msg, String exception) {
		// not supported so far
		
	}

	@Override
	public void trackUserId(String userId) {
		// not supported so far
		
	}

	@Override
	public void trackAge(int age) {
		// not supported so far
		
	}

	@Override
	public void trackLocation(Location location) {
		// not supported so far
		
	}

	@Override
	public void onStartTracking(Activity context) {
		// not supported so far
	}

	@Override
	public void onStopTracking(Activity context) {
		// not supported so far
	}

}
