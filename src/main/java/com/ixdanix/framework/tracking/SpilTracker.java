/*
 * Has each of SpilInterface's tracking calls, with the same parameters, plus trackAge and
 * trackLocation. A game's tracking call therefore has a matching call here for every tracking
 * system.
 */
package com.ixdanix.framework.tracking;

import android.app.Activity;
import android.location.Location;

import java.util.Map;

/**
 * A tracking system; BaseTracker fans each call out to the configured ones.
 */
public interface SpilTracker {

	public void trackPage(String page);

	public void trackEvent(String event);

	public void trackEvent(String category, String action, String label, long value);

	public void trackEvent(String category, String action, String label, long value, Map<String, String> params);

	public void trackEvent(String event, Map<String, String> params);

	public void trackTimedEvent(String event);

	public void trackEndTimedEvent(String event);

	public void trackEndTimedEvent(String event, Map<String, String> params);

	public void trackError(String event, String msg, String exception);

	public void trackUserId(String userId);

	public void trackAge(int age);

	public void trackLocation(Location location);

	public void onStartTracking(Activity context);

	public void onStopTracking(Activity context);
}
