package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.distimo.sdk.DistimoSDK;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.Map;

/**
 * Reports to Distimo only through onCreate in the constructor. Every tracking and session method
 * is a no-op.
 */
public class DistimoTracker implements SpilTracker {

	public DistimoTracker(Activity activity, Configurations configurations) {
		String distimoKey = configurations.getConfiguration("distimo");
		// Runs once per instance, using the "distimo" configuration value as the key.
		DistimoSDK.onCreate(activity, distimoKey);
	}
	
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
