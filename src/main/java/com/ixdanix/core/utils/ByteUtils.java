/*
 * Copies a stream into a byte array in reads of up to 4096 bytes, closing the stream even when a
 * read fails; StringUtils decodes the result as UTF-8.
 */
package com.ixdanix.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtils {

	/**
	 * Reads the whole stream into memory and closes it.
	 */
	public static byte[] inputStreamToByteArray(InputStream input) throws IOException {
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			return output.toByteArray();
		} finally {
			input.close();
		}
	}
}
