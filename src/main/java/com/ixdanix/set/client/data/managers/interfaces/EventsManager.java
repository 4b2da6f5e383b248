/*
 * Stores events by session and removes them in two steps. markToDelete tags the events put in a
 * batch, and deleteSelectedSessionEvents removes only a session's tagged events, as BatchManager
 * does after a send.
 */
package com.ixdanix.set.client.data.managers.interfaces;

import com.ixdanix.set.client.data.domain.SetEvent;

import java.util.List;
import java.util.Map;

/**
 * Stores the tracked events per session.
 */
public interface EventsManager {

	public void saveEvent(String category, String action, String label, long value, Map<String, String> eventParams,
			long sessionId);

	public List<SetEvent> getEventsBySessionId(long sessionId);

	public List<SetEvent> getEventsBySessionId(long sessionId, int maxEvents);

	public void markToDelete(List<SetEvent> eventList);

	public void deleteSelectedEvents();

	public int countEventsBySession(long sessionId);

	public void deleteAllEvents();

	public void deleteSelectedSessionEvents(long sessionId);
}
