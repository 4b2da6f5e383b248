/*
 * Keeps tracking sessions. BatchManager reads getAllSessions and builds one batch for each session
 * that still has events.
 */
package com.ixdanix.set.client.data.managers.interfaces;

import com.ixdanix.set.client.data.domain.Session;

import java.util.List;

/**
 * Stores the tracking sessions.
 */
public interface SessionsManager {

	public Session iniSessionData(String deviceId);

	public long storeSession(Session session);

	public int countSessions();

	public void deleteSessions();

	public Session getLastSession();

	public List<Session> getAllSessions();

	public void deleteSession(long sessionId);

	/**
	 * Takes the EventsManager so it can tell which sessions are empty.
	 */
	public void deleteSessionsWithNoEvents(EventsManager eventManager);
}
