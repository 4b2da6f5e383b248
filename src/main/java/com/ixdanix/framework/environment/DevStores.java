package com.ixdanix.framework.environment;

/**
 * The stores a game can be published in. The value is what the game puts in SG_STORE_ID, the id
 * is what the backend's URLs carry.
 */
public enum DevStores {
	SG_STORE_GOOGLE_PLAY("google_play", "1"),
	SG_STORE_AMAZON("amazon", "2");

	private final String value;
	private final String id;

	private DevStores(String value, String id) {
		this.value = value;
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public String getId() {
		return id;
	}

	/**
	 * Finds the store by its value; null when none matches.
	 */
	public static DevStores toValue(String value) {
		for (DevStores store : values()) {
			if (store.value.equals(value)) {
				return store;
			}
		}
		return null;
	}
}
