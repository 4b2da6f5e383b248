package com.ixdanix.set.client.data.domain;

/**
 * A tracking session of one visitor; its events are stored under its session id.
 */
public class Session {

	private long sessionId;
	private String visitorId;
	private long time;

	public Session(long sessionId, String visitorId, long time) {
		this.sessionId = sessionId;
		this.visitorId = visitorId;
		this.time = time;
	}

	public long getSessionId() {
		return sessionId;
	}

	public String getVisitorId() {
		return visitorId;
	}

	public long getTime() {
		return time;
	}
}
