package com.ixdanix.framework.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the last loaded configuration on the device, so that services and receivers started
 * without the game (notifications, a reboot, stats) can read it back.
 */
public class ConfigurationStore {

	private static final String PREFERENCES_NAME = "ixdanix_configurations";

	/**
	 * Replaces what was stored before. A null value is not kept.
	 */
	public static void writeConfigurations(Context context, Configurations configurations) {
		SharedPreferences.Editor editor = getPreferences(context).edit().clear();
		for (Map.Entry<String, String> entry : configurations.configurations.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	/**
	 * Returns an empty configuration when none was stored.
	 */
	public static Configurations readConfigurations(Context context) {
		Configurations configurations = new Configurations();
		for (Map.Entry<String, ?> entry : getPreferences(context).getAll().entrySet()) {
			configurations.addConfiguration(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return configurations;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
