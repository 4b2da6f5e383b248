/*
 * Stores one token string in private shared preferences under a fixed key. hasToken checks that
 * the key exists, and getToken returns null when it does not.
 */
package com.ixdanix.set.client.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the event tracker's server token on the device.
 */
public class PersistentToken {

	private static final String PREFERENCES_NAME = "set_token";
	private static final String TOKEN_KEY = "token";

	private SharedPreferences preferences;

	public PersistentToken(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public boolean hasToken() {
		return preferences.contains(TOKEN_KEY);
	}

	public String getToken() {
		return preferences.getString(TOKEN_KEY, null);
	}

	public void saveToken(String token) {
		// commit writes synchronously, so the token is on disk before saveToken returns.
		preferences.edit().putString(TOKEN_KEY, token).commit();
	}
}
