package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import com.fiksu.asotracking.FiksuTrackingManager;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.Map;

/**
 * All work happens in initialize. Every SpilTracker method here is a no-op.
 */
public class FiksuTracker implements SpilTracker {

	/**
	 * This takes the Application rather than an Activity, unlike the other trackers, so it can be
	 * built without a visible screen.
	 */
	public FiksuTracker(Application application) {
		FiksuTrackingManager.initialize(application);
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
