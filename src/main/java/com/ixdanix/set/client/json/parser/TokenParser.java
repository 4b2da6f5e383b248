package com.ixdanix.set.client.json.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdanix.set.client.server.SPAPIServerError;

public class TokenParser {

	private Gson gson = new Gson();

	/**
	 * Generate a JSON string for getting the initial Auth token from the SP Data API server.
	 *
	 * @param channelid
	 *            - The channelid field should be a valid site channel id
	 * @param siteid
	 *            - The siteid field should be a valid site id
	 *
	 * @return a String formated in JSON.
	 *         The generated JSON has the following format:
	 *         {
	 *         "context": {
	 *         "channelid": 123456,
	 *         "siteid": 1234
	 *         }
	 *         }
	 */
	public String generateInput(int channelid, int siteid) {
		JsonObject context = new JsonObject();
		// The ids are written as JSON numbers, not strings, for example "channelid": 123456.
		context.addProperty("channelid", channelid);
		context.addProperty("siteid", siteid);

		JsonObject root = new JsonObject();
		root.add("context", context);

		return root.toString();
	}

	/**
	 * Parse the token from the server response and return it.
	 *
	 * @param result
	 *            - The server response. The
	 *            response is in the following format:
	 *            {"auth" : {"token":"<token>"}}
	 * @return the token that will be used for every subsequent request to SP Data API
	 * @throws SPAPIServerError
	 *             if the API returns an error message this will be thrown.
	 *             The exception will contain the error message details.
	 */
	public String parseToken(String result) throws SPAPIServerError {
		String token = null;
		// Any response containing the text "error" is handled as a server error before any attempt
		// to read a token.
		if(result.contains("error")) {
			token = parseError(result);
			throw new SPAPIServerError(token);
		}
		// A response without an "auth" object leaves auth null, so getToken throws a
		// NullPointerException instead of returning null.
		Auth possibleToken = gson.fromJson(result, Auth.class);
		token = possibleToken.getToken();
		return token;
	}

	private String parseError(String result) {
		// Fields missing from the error response show as "null" in the message.
		return gson.fromJson(result, Error.class).toString();
	}


	class Auth {
		class Token {
			public String token;
		}

		Token auth;

		public String getToken() {
			return auth.token;
		}
	}

	class Error {
		String error;
		String detail;
		String field;
		String data;

		@Override
		public String toString() {
			return "SPAPI Error [error=" + error + ", detail=" + detail
					+ ", field=" + field + ", data=" + data + "]";
		}
	}
}
