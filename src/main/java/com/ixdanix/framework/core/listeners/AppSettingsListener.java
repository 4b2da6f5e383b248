package com.ixdanix.framework.core.listeners;

import org.json.JSONObject;

/**
 * App settings events for a native game.
 */
public interface AppSettingsListener {

	public void onAppSettingsDidLoad(JSONObject settings);

	public void onAppSettingsDidFailWithError(String error);
}
