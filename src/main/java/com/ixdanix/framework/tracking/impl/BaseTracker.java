/*
 * Fans every tracking call out to a list of per-service trackers, which the constructor builds
 * from the configuration keys that are present. Trackers receive calls in the order they were
 * added: Flurry, Google Analytics, SetTracker, MatTracker, DistimoTracker, then ComScoreTracker.
 * The list is created lazily by getTrackers, which addTrackingSystem also goes through, so the
 * list exists before the first add. A static flag shared by all instances lets onStartTracking
 * forward only once until onStopTracking clears it.
 */
package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.ixdanix.core.errorhandling.exceptions.ConfigMissingException;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tracker implementation for multiple systems
 *
 */
public class BaseTracker implements SpilTracker {

	// Guards against starting the tracking session more than once
	private static boolean calledStartSession = false;
	private static final String BASETRACKER_TAG = "BASE TRACKER";

	/**
	 * Assigned only inside getTrackers, on first access.
	 */
	private List<SpilTracker> trackingSystems;

	public BaseTracker(Activity spilActivity, Configurations configurations) {
		// Each service is added only when its key is present, and for Flurry and Google Analytics
		// that key's value is passed as the service key.
		if (configurations.containsKey("flurry")) {
			String flurryKey = configurations
					.getConfiguration("flurry");
			addTrackingSystem(new FlurryTracker(flurryKey));
		}
		if (configurations.containsKey("google_analytics")) {
			String ganKey = configurations
					.getConfiguration("google_analytics");
			addTrackingSystem(new GoogleAnalyticsTracker(ganKey));
		}

		// A ConfigMissingException from SetTracker is printed and swallowed, so that service is
		// left out while the later services are still checked and added.
		if (configurations.containsKey("sg_event_tracker")) {
			try {
				addTrackingSystem(new SetTracker(configurations));
			} catch (ConfigMissingException e) {
				e.printStackTrace();
			}
		}
		if (configurations.containsKey("mobile_app_tracking")) {
			addTrackingSystem(new MatTracker(spilActivity, configurations));
		}

		if (configurations.containsKey("distimo")) {
			addTrackingSystem(new DistimoTracker(spilActivity, configurations));
		}

		// ComScore needs both keys; either key alone adds nothing.
		if (configurations.containsKey("comscore_c2")
				&& configurations.containsKey("comscore_publisher")) {
			addTrackingSystem(new ComScoreTracker(spilActivity, configurations));
		}
	}

	@Override
	public void trackPage(String page) {
		// Each forwarding loop calls every tracker in insertion order; an exception thrown by one
		// tracker ends the loop, so the trackers after it miss that call.
		for (SpilTracker tracking : getTrackers()) {tracking.trackPage(page);}
	}

	@Override
	public void trackEvent(String event) {
		for (SpilTracker tracking : getTrackers()) {tracking.trackEvent(event);}
	}

	@Override
	public void trackEvent(String category, String action, String label,
			final long value) {
		for (SpilTracker tracking : getTrackers()) {
			tracking.trackEvent(category, action, label, value);
		}
	}

	@Override
	public void trackEvent(String category, String action, String label,
			final long value, Map<String, String> params) {
		for (SpilTracker tracking : getTrackers()) {
			tracking.trackEvent(category, action, label, value, params);
		}
	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		for (SpilTracker tracking : getTrackers()) {tracking.trackEvent(event, params);}
	}

	@Override
	public void trackTimedEvent(String event) {
		for (SpilTracker tracking : getTrackers()) {tracking.trackTimedEvent(event);}
	}

	@Override
	public void trackEndTimedEvent(String event) {
		for (SpilTracker tracking : getTrackers()) {tracking.trackEndTimedEvent(event);}
	}

	@Override
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		for (SpilTracker tracking : getTrackers()) {tracking.trackEndTimedEvent(event, params);}
	}

	@Override
	public void trackError(String event, String msg, String exception) {
		for (SpilTracker tracking : getTrackers()) {
			tracking.trackError(event, msg, exception);
		}
	}

	@Override
	public void trackUserId(String userId) {
		for (SpilTracker tracking : getTrackers()) {tracking.trackUserId(userId);}
	}

	@Override
	public void trackAge(int age) {
		for (SpilTracker tracking : getTrackers()) {tracking.trackAge(age);}
	}

	@Override
	public void trackLocation(Location location) {
		for (SpilTracker tracking : getTrackers()) {
			tracking.trackLocation(location);
		}
	}

	protected void addTrackingSystem(SpilTracker trackingSystem) {
		this.getTrackers().add(trackingSystem);
	}

	@Override
	public void onStartTracking(Activity context) {
		// Because the flag is static, a start on any instance blocks starts on every instance
		// until some instance stops; for example, two onStartTracking calls in a row forward only
		// once.
		if (!calledStartSession) {
			SpilLog.e(BASETRACKER_TAG, "**** StartTracking ****");
			for (SpilTracker tracking : getTrackers()) {tracking.onStartTracking(context);}
			calledStartSession = true;
		}
	}

	@Override
	public void onStopTracking(Activity context) {
		// Stop always forwards, even without a prior start, and resets the flag so that the next
		// start forwards again.
		SpilLog.e(BASETRACKER_TAG, "**** StopTracking ****");
		for (SpilTracker tracking : getTrackers()) {tracking.onStopTracking(context);}
		calledStartSession = false;
	}

	/**
	 * Lazy creation lets the constructor's addTrackingSystem calls work even though the field has
	 * no initializer.
	 */
	protected List<SpilTracker> getTrackers() {
		if (this.trackingSystems == null) {
			this.trackingSystems = new ArrayList<SpilTracker>();
		}
		return this.trackingSystems;
	}
}
