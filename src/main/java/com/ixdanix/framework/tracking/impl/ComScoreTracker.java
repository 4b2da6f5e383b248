package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.comscore.analytics.comScore;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.Map;

/**
 * Tracker implementation for com score traffic monitoring.
 *
 */
public class ComScoreTracker implements SpilTracker {

	/**
	 * Configures the process-wide comScore object. BaseTracker constructs this only when both
	 * comscore_c2 and comscore_publisher are present.
	 */
	public ComScoreTracker(Activity context, Configurations configurations) {
		String customerC2 = configurations.getConfiguration("comscore_c2");
		String publisherSecret = configurations.getConfiguration("comscore_publisher");
		
		comScore.setAppContext(context);
		comScore.setCustomerC2(customerC2);
		comScore.setPublisherSecret(publisherSecret);
	}
	
	/**
	 * Only the start and stop methods reach comScore; every tracking call on this class does
	 * nothing.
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
		// Maps the start of a tracking session to comScore's foreground entry.
		comScore.onEnterForeground();
	}

	@Override
	public void onStopTracking(Activity context) {
		// This pairs with onStartTracking, so each stop marks a foreground exit.
		comScore.onExitForeground();		
	}

}
