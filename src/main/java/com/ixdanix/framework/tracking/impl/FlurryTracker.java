/*
 * Forwards tracking calls to the static FlurryAgent API. The key is kept in a static field that
 * the constructor sets and onStartTracking reads, so the key of the most recently constructed
 * FlurryTracker is the one used to open a session. The shorter event overloads funnel into the
 * five-argument form, which builds a parameter map and logs it under the category.
 */
package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracker for Flurry which will call the apply Flurry tracking methods
 *
 */
public class FlurryTracker implements SpilTracker {

	private static String key;
	
	public FlurryTracker(String flurryKey) {
		key = flurryKey;
	}
	
	@Override
	public void trackPage(String page) {
		FlurryAgent.logEvent(String.format("Track page view: %s", page));
	}

	@Override
	public void trackEvent(String event) {
		// Fills default fields; for example, trackEvent("x") logs event "x" with action "N/A",
		// label "N/A" and value "-1".
		this.trackEvent(event, "N/A", "N/A", -1);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value) {
		this.trackEvent(category, action, label, value, null);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value, Map<String, String> params) {
		// The fixed fields go in first, so caller params with the keys action, label or value
		// replace them.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("action", action);
		parameters.put("label", label);
		parameters.put("value", String.valueOf(value));
		if(params != null){parameters.putAll(params);}
		FlurryAgent.logEvent(category, parameters);
	}
	
	@Override
	public void trackEvent(String event, Map<String, String> params) {
		FlurryAgent.logEvent(event, params);
	}

	@Override
	public void trackTimedEvent(String event) {
		FlurryAgent.logEvent(event, true);
	}

	@Override
	public void trackEndTimedEvent(String event) {
		FlurryAgent.endTimedEvent(event);
	}
	
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		FlurryAgent.endTimedEvent(event, params);
	}

	@Override
	public void trackError(String event, String msg, String exception) {
		FlurryAgent.onError(event, msg, exception);
	}

	@Override
	public void trackUserId(String userId) {
		FlurryAgent.setUserId(userId);
	}

	@Override
	public void trackAge(int age){
		FlurryAgent.setAge(age);
	}

	@Override
	public void trackLocation(Location location) {
		// The coordinates become the action; for example, latitude 52.1, longitude 4.3, altitude
		// 0.0 and accuracy 10.0 give "52.1,4.3,0.0,10.0", and the label is stored as null.
		this.trackEvent("location set ", String.format("%s,%s,%s,%s", location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy()), null, -1);
	}

	@Override
	public void onStartTracking(Activity context) {
		// The logging settings are reapplied on every start, before the session opens with the
		// static key.
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.setLogEvents(false);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setCaptureUncaughtExceptions(true);
		FlurryAgent.onStartSession(context, key);
	}

	@Override
	public void onStopTracking(Activity context) {
		FlurryAgent.onEndSession(context);
	}

}
