package com.ixdanix.set.client.data.domain;

/**
 * A stored event: its row id, its session, its JSON and when it was saved.
 */
public class SetEvent {

	private long id;
	private long sessionId;
	private String json;
	private long time;

	public SetEvent() {
	}

	public SetEvent(long sessionId, String json, long time) {
		this.sessionId = sessionId;
		this.json = json;
		this.time = time;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
