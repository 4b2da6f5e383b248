package com.ixdanix.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtils {

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String inputStreamToString(InputStream input) throws IOException {
		return new String(ByteUtils.inputStreamToByteArray(input), StandardCharsets.UTF_8);
	}

	/**
	 * Upper-cases the first character: "samsung" gives "Samsung". Null and "" come back as they are.
	 */
	public static String capitalize(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
