package com.ixdanix.core.utils;

/**
 * The event tracker's environments, found from DevEnvironment's values.
 */
public enum SgEnvironment {
	DEV("dev"),
	STG("stg"),
	LIVE("live"),
	DEBUG("debug");

	private final String value;

	private SgEnvironment(String value) {
		this.value = value;
	}

	/**
	 * Finds the environment by its value; null when none matches.
	 */
	public static SgEnvironment toValue(String value) {
		for (SgEnvironment environment : values()) {
			if (environment.value.equals(value)) {
				return environment;
			}
		}
		return null;
	}
}
