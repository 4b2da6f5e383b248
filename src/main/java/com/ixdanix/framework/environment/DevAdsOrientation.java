package com.ixdanix.framework.environment;

/**
 * The screen orientation an in-game ad is asked for.
 */
public enum DevAdsOrientation {
	LANDSCAPE,
	PORTRAIT;

	/**
	 * Finds the orientation by its name in any case ("landscape", "PORTRAIT"); null when none
	 * matches.
	 */
	public static DevAdsOrientation toValue(String value) {
		for (DevAdsOrientation orientation : values()) {
			if (orientation.name().equalsIgnoreCase(value)) {
				return orientation;
			}
		}
		return null;
	}
}
