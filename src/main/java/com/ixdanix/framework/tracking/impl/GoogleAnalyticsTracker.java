/*
 * Maps tracking calls onto a Google Analytics Tracker that is only obtained in onStartTracking, so
 * onStartTracking must run before any tracking call, because those calls dereference gaTracker.
 * The key is static and shared by all instances. Most event overloads end in trackEvent(String,
 * Map), which sends an "event" hit whose eventCategory is set after the caller's fields.
 */
package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracker for GoogleAnalytics which will call the apply GoogleAnalytics
 * tracking methods
 * 
 */
public class GoogleAnalyticsTracker implements SpilTracker {

	/**
	 * Null until onStartTracking assigns it.
	 */
	private Tracker gaTracker;
	private GoogleAnalytics mGaInstance;
	private static String key;

	protected GoogleAnalyticsTracker(String ganKey) {
		key = ganKey;
	}

	@Override
	public void trackPage(String page) {
		gaTracker.sendView(page);
	}

	@Override
	public void trackEvent(String event) {
		// The label is null and the value is -1, unlike Flurry's "N/A" label.
		this.trackEvent(event, "N/A", null, -1);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			final long value) {
		this.trackEvent(category, action, label, value, null);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			final long value, Map<String, String> params) {
		// Caller params overwrite the fixed event fields of the same name. The merged map is sent
		// as an event hit with the category.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("eventAction", action);
		parameters.put("eventLabel", label);
		parameters.put("eventValue", String.valueOf(value));
		if (params != null) {
			parameters.putAll(params);
		}

		this.trackEvent(category, parameters);

	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		// The category is put after the caller's fields, so an eventCategory key in params is
		// always replaced by the event name.
		HashMap<String, String> fields = new HashMap<String, String>();
		if (params != null) {
			fields.putAll(params);
		}
		fields.put("eventCategory", event);
		gaTracker.send("event", fields);
	}

	@Override
	public void trackTimedEvent(String event) {
		// Start and end are sent as separate events that carry wall-clock milliseconds as their
		// value; no duration is computed here.
		final long timeMilis = System.currentTimeMillis();
		gaTracker.sendEvent("timed event", event, "startts ", timeMilis);
	}

	@Override
	public void trackEndTimedEvent(String event) {
		final long timeMilis = System.currentTimeMillis();
		gaTracker.sendEvent("timed event", event, "endts ", timeMilis);
	}

	@Override
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		final long timeMilis = System.currentTimeMillis();
		// This goes through the map path, so the timestamp arrives as the "eventValue" string.
		this.trackEvent("timed event", event, "endts ", timeMilis, params);
	}

	@Override
	public void trackError(String event, String msg, String exception) {
		// The three strings are joined into one description, and false marks the exception as
		// non-fatal.
		gaTracker.sendException("event " + event + " - message " + msg
				+ " - exception " + exception, false);
	}

	@Override
	public void trackUserId(String userId) {
		// The user id is sent as the action of category "user set", with a null label and a value
		// of -1.
		this.trackEvent("user set", userId, null, -1);
	}

	@Override
	public void trackAge(int age) {
		this.trackEvent("age set", String.valueOf(age), null, -1);
	}

	@Override
	public void trackLocation(Location location) {
		this.trackEvent("location set", String.format("%s,%s,%s,%s",
				location.getLatitude(), location.getLongitude(),
				location.getAltitude(), location.getAccuracy()), null, -1);
	}

	@Override
	public void onStartTracking(Activity context) {
		// The instance and tracker are fetched again on each start, and the tracker is also made
		// the default.
		mGaInstance = GoogleAnalytics.getInstance(context);
		gaTracker = mGaInstance.getTracker(key);
		mGaInstance.setDefaultTracker(gaTracker);
		mGaInstance.setDebug(false);
		EasyTracker.getInstance().activityStart(context);
	}

	@Override
	public void onStopTracking(Activity context) {
		// Queued hits are dispatched before the activity stop is reported.
		GAServiceManager.getInstance().dispatch();
		EasyTracker.getInstance().activityStop(context);
	}

}
