/*
 * Passes error and debug lines to Android's log; a null message is logged as the text "null".
 */
package com.ixdanix.core.utils;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class SpilLog {

	public static void e(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void d(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
