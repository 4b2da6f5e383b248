/*
 * Supplies settings that are always a new, empty JSON object.
 */
package com.ixdanix.framework.settings;

import org.json.JSONObject;

public class PlaceHolderAppSettings implements SpilAppSettings {

	@Override
	public JSONObject getSettings() {
		return new JSONObject();
	}

}
