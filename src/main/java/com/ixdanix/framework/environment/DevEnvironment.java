package com.ixdanix.framework.environment;

/**
 * The backend environments a game can choose with SG_ENVIRONMENT_KEY, which holds the constant's
 * name. The value is the name of the environment the event tracker is given.
 */
public enum DevEnvironment {
	SG_ENVIRONMENT_DEV_VALUE("dev"),
	SG_ENVIRONMENT_STG_VALUE("stg"),
	SG_ENVIRONMENT_LIVE_VALUE("live"),
	SG_ENVIRONMENT_DEBUG_VALUE("debug");

	private final String value;

	private DevEnvironment(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Finds the environment by its constant's name or by its value; null when none matches.
	 */
	public static DevEnvironment toValue(String value) {
		for (DevEnvironment environment : values()) {
			if (environment.name().equals(value) || environment.value.equals(value)) {
				return environment;
			}
		}
		return null;
	}
}
