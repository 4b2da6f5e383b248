package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.ixdanix.framework.tracking.SpilTracker;

import java.util.Map;

/**
 * A place holder for tracking, does nothing upon calling the corresponding
 * methods.
 * 
 */
public class PlaceHolderTracker implements SpilTracker {

	/**
	 * Every method ignores its arguments, including null ones, so this can be used wherever a
	 * SpilTracker is required.
	 */
	@Override
	public void trackPage(String page) {
		// nothing here
	}

	@Override
	public void trackEvent(String event) {
		// nothing here
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value) {
		// nothing here

	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value, Map<String, String> params) {
		// nothing here

	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		// nothing here

	}

	@Override
	public void trackTimedEvent(String event) {
		// nothing here

	}

	@Override
	public void trackEndTimedEvent(String event) {
		// nothing here

	}

	@Override
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		// nothing here

	}

	@Override
	public void trackError(String event, String msg, String exception) {
		// nothing here

	}

	@Override
	public void trackUserId(String userId) {
		// nothing here

	}

	@Override
	public void trackAge(int age) {
		// nothing here

	}

	@Override
	public void trackLocation(Location location) {
		// nothing here
	}

	/**
	 * Start and stop keep no session state, so calling them in any order or any number of times
	 * has no effect.
	 */
	@Override
	public void onStartTracking(Activity context) {
		// nothing here
	}

	@Override
	public void onStopTracking(Activity context) {
		// nothing here
	}

}
