package com.ixdanix.framework.core.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's configuration: string keys and values from the game, the device and the backend.
 * Intents carry it under ConfigurationsTag.
 */
public class Configurations implements Serializable {

	private static final long serialVersionUID = -6213398211207520318L;

	public static final String ConfigurationsTag = "com.ixdanix.framework.Configurations";

	Map<String, String> configurations = new HashMap<String, String>();

	public void addConfiguration(String key, String value) {
		configurations.put(key, value);
	}

	/**
	 * Entries already present with the same key are replaced.
	 */
	public void addAllConfigurations(Map<String, String> configs) {
		configurations.putAll(configs);
	}

	public void addAllConfigurations(Configurations configs) {
		addAllConfigurations(configs.configurations);
	}

	public String getConfiguration(String key) {
		return configurations.get(key);
	}

	public boolean containsKey(String key) {
		return configurations.containsKey(key);
	}
}
