package com.ixdanix.set.client.data.managers;

import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.set.client.data.domain.Session;
import com.ixdanix.set.client.data.domain.SetBatch;
import com.ixdanix.set.client.data.domain.SetEvent;
import com.ixdanix.set.client.data.managers.interfaces.EventsManager;
import com.ixdanix.set.client.data.managers.interfaces.SessionsManager;
import com.ixdanix.set.client.json.JsonBatchGenerator;
import com.ixdanix.set.client.server.SetRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes one batch a stored session with events, and sends them.
 */
public class BatchManager {

	private static final String LOG_TAG = "SET_LOG";

	private SessionsManager sessionsManager;
	private EventsManager eventsManager;
	private JsonBatchGenerator generator;
	private String authToken;

	public BatchManager(SessionsManager sessionsManager, EventsManager eventsManager, JsonBatchGenerator generator,
			String authToken) {
		this.sessionsManager = sessionsManager;
		this.eventsManager = eventsManager;
		this.generator = generator;
		this.authToken = authToken;
	}

	/**
	 * The events put in a batch are marked, so that only they are deleted once it is sent; events
	 * saved meanwhile wait for the next batch.
	 */
	public List<SetBatch> generateBatchs() {
		List<SetBatch> batches = new ArrayList<SetBatch>();
		for (Session session : sessionsManager.getAllSessions()) {
			List<SetEvent> events = eventsManager.getEventsBySessionId(session.getSessionId());
			if (!events.isEmpty()) {
				eventsManager.markToDelete(events);
				batches.add(new SetBatch(session.getSessionId(), generator.generate(authToken, session, events)));
			}
		}
		return batches;
	}

	/**
	 * A batch that was not taken keeps its events for the next send.
	 */
	public void sendBatches(SetRequest request, List<SetBatch> batches) {
		for (SetBatch batch : batches) {
			try {
				if (request.sendBatch(batch.getJson())) {
					eventsManager.deleteSelectedSessionEvents(batch.getSessionId());
				} else {
					SpilLog.e(LOG_TAG, "Batch refused for session " + batch.getSessionId());
				}
			} catch (IOException e) {
				SpilLog.e(LOG_TAG, "Batch not sent: " + e.getMessage());
			}
		}
	}
}
