/*
 * Sends tracking calls to the shared SpilEventTracker singleton, which the constructor configures
 * from configuration values. The constructor checks the required keys first and throws a
 * ConfigMissingException naming the first one that is absent, before any init call. It then
 * initializes with the environment, three IDs parsed as integers and optional expirations.
 * getSpilTracker returns the singleton on every call, so all SetTracker instances share its state.
 * Error, user and age calls are reshaped into named events with parameter maps.
 */
package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.ixdanix.core.errorhandling.exceptions.ConfigMissingException;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.environment.DevEnvironment;
import com.ixdanix.framework.tracking.SpilTracker;
import com.ixdanix.set.client.SpilEventTracker;

import java.util.HashMap;
import java.util.Map;

public class SetTracker implements SpilTracker {

	/**
	 * Kept when SG_ENVIRONMENT_KEY is absent.
	 */
	private DevEnvironment environment = DevEnvironment.SG_ENVIRONMENT_DEV_VALUE;

	public SetTracker(Configurations configurations)
			throws ConfigMissingException {
		if (configurations.containsKey("SG_ENVIRONMENT_KEY")) {
			// Enum.valueOf throws IllegalArgumentException when the text matches no constant name
			// exactly, and BaseTracker's ConfigMissingException catch does not handle that
			// exception.
			environment = DevEnvironment.valueOf(configurations
					.getConfiguration("SG_ENVIRONMENT_KEY"));
		}

		// The checks run in this order, so when both the app id and the token are missing, the
		// exception names SG_APP_ID_KEY.
		if (!configurations.containsKey("SG_APP_ID_KEY")) {
			throw new ConfigMissingException("SG_APP_ID_KEY");
		}

		if (!configurations.containsKey("SG_AUTH_TOKEN_KEY")) {
			throw new ConfigMissingException("SG_AUTH_TOKEN_KEY");
		}

		if (!configurations
				.containsKey("sg_event_tracker_appid")) {
			throw new ConfigMissingException(
					"sg_event_tracker_appid");
		}
		if (!configurations
				.containsKey("sg_event_tracker_siteid")) {
			throw new ConfigMissingException(
					"sg_event_tracker_siteid");
		}
		if (!configurations
				.containsKey("sg_event_tracker_channelid")) {
			throw new ConfigMissingException(
					"sg_event_tracker_channelid");
		}

		// The three IDs are parsed with Integer.valueOf, which throws NumberFormatException on
		// non-numeric text; the sg_event_tracker value and the literal "3" are passed as strings.
		getSpilTracker().initWithEnvironment(
				environment.getValue(),
				configurations.getConfiguration("SG_APP_ID_KEY"),
				configurations.getConfiguration("SG_AUTH_TOKEN_KEY"),
				Integer.valueOf(configurations
						.getConfiguration("sg_event_tracker_appid")),
				Integer.valueOf(configurations
						.getConfiguration("sg_event_tracker_siteid")),
				Integer.valueOf(configurations
						.getConfiguration("sg_event_tracker_channelid")),
				configurations
						.getConfiguration("sg_event_tracker"),
				String.valueOf(3));

		// Both expirations are optional, parsed as long and applied after init.
		if (configurations
				.containsKey("sg_event_tracker_session_expiration")) {
			getSpilTracker().setSessionExpiration(
					Long.valueOf(configurations
							.getConfiguration("sg_event_tracker_session_expiration")));
		}

		if (configurations
				.containsKey("sg_event_tracker_timeout")) {
			getSpilTracker().setTimerExpiration(
					Long.valueOf(configurations
							.getConfiguration("sg_event_tracker_timeout")));
		}

	}

	public SpilEventTracker getSpilTracker() {
		return SpilEventTracker.getInstance();
	}

	@Override
	public void trackPage(String page) {
		// Page views are sent as plain events named after the page.
		getSpilTracker().trackEvent(page);
	}

	@Override
	public void trackEvent(String event) {
		getSpilTracker().trackEvent(event);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value) {
		// This overload passes null params straight to the singleton's five-argument call without
		// building the action, label and value map below.
		getSpilTracker().trackEvent(category, action, label, value, null);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value, Map<String, String> params) {
		// The caller's params are added after the fixed fields, so they replace action, label or
		// value.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("action", action);
		parameters.put("label", label);
		parameters.put("value", String.valueOf(value));
		if (params != null) {
			parameters.putAll(params);
		}
		getSpilTracker().trackEvent(category, parameters);
	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		getSpilTracker().trackEvent(event, params);
	}

	@Override
	public void trackTimedEvent(String event) {
		getSpilTracker().trackTimedEvent(event);
	}

	@Override
	public void trackEndTimedEvent(String event) {
		getSpilTracker().trackEndTimedEvent(event);
	}

	@Override
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		getSpilTracker().trackEndTimedEvent(event, params);
	}

	@Override
	public void trackError(String event, String msg, String exception) {
		// For example, trackError("load", "timeout", "IOException") sends event "error" with
		// action "load", msg "timeout" and exception "IOException".
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("action", event);
		parameters.put("msg", msg);
		parameters.put("exception", exception);
		this.trackEvent("error", parameters);
	}

	@Override
	public void trackUserId(String userId) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("userId", userId);
		this.trackEvent("userSet", parameters);
	}

	@Override
	public void trackAge(int age) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("userAge", String.valueOf(age));
		this.trackEvent("ageSet", parameters);
	}

	@Override
	public void trackLocation(Location location) {
		// The four-argument overload here reaches the singleton with null params; the event name
		// keeps its trailing space as written.
		this.trackEvent("locationSet ", String.format("%s,%s,%s,%s",
				location.getLatitude(), location.getLongitude(),
				location.getAltitude(), location.getAccuracy()), null, -1);
	}

	@Override
	public void onStartTracking(Activity context) {
		// The lifecycle calls pass the activity to the singleton unchanged.
		getSpilTracker().onStartTracking(context);
	}

	@Override
	public void onStopTracking(Activity activity) {
		getSpilTracker().onStopTracking(activity);

	}

}
