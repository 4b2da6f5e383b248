package com.ixdanix.framework.core.parser.json.impl;

import com.ixdanix.framework.core.data.Configurations;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the backend's configuration object into Configurations, one entry a key. A nested value,
 * such as the "AppSettings" object, is kept as its JSON text.
 */
public class ConfigurationsParser {

	public Configurations parse(String json) throws JSONException {
		JSONObject jsonConfigurations = new JSONObject(json);
		Configurations configurations = new Configurations();
		Iterator<String> keys = jsonConfigurations.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			configurations.addConfiguration(key, jsonConfigurations.getString(key));
		}
		return configurations;
	}
}
