package com.ixdanix.framework.settings;

import org.json.JSONObject;

/**
 * The game's settings, as a JSON object.
 */
public interface SpilAppSettings {

	public JSONObject getSettings() throws Exception;
}
