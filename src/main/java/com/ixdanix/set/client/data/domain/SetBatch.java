package com.ixdanix.set.client.data.domain;

/**
 * The JSON of one session's events, as it is sent to the server.
 */
public class SetBatch {

	private long sessionId;
	private String json;

	public SetBatch(long sessionId, String json) {
		this.sessionId = sessionId;
		this.json = json;
	}

	public long getSessionId() {
		return sessionId;
	}

	public String getJson() {
		return json;
	}
}
