/*
 * Robolectric tests of the event path: events tracked through the Spil interface go into the local
 * SQLite store, are sent in batches to the local BackendServer stub, and leave the store only once
 * the stub accepts them. The received helper scans a fresh copy of the events the stub has kept,
 * matching a category and, optionally, an action. The first test drives a started game end to end
 * and ends with a session close after pausing. The others check that session actions are reserved,
 * that BatchManager keeps the events of a refused batch, and that an error answer gives no token.
 */
package com.ixdanix.set.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SgEnvironment;
import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.core.TestGame;
import com.ixdanix.set.client.data.domain.Session;
import com.ixdanix.set.client.data.domain.SetBatch;
import com.ixdanix.set.client.data.managers.BatchManager;
import com.ixdanix.set.client.data.managers.SqliteEventManager;
import com.ixdanix.set.client.data.managers.SqliteSessionManager;
import com.ixdanix.set.client.json.JsonBatchGenerator;
import com.ixdanix.set.client.json.parser.TokenParser;
import com.ixdanix.set.client.persistence.PersistentToken;
import com.ixdanix.set.client.server.SPAPIServerError;
import com.ixdanix.set.client.server.SetRequest;
import com.ixdanix.stubs.BackendServer;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

	/**
	 * True when a kept event has the category and, for a non-null action, an eventAction equal to
	 * it; an event without eventAction matches only a null action. Each call reads a new copy from
	 * getEvents, so it can be polled while the stub keeps receiving.
	 */
	private static boolean received(BackendServer backend, String category, String action) {
		for (JsonObject event : backend.getEvents()) {
			if (category.equals(event.get("eventCategory").getAsString())
					&& (action == null || event.has("eventAction") && action.equals(event.get("eventAction").getAsString()))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eventsTrackedThroughSpilAreStoredAndSentInBatchesUntilTheSessionCloses() throws Exception {
		final BackendServer backend = TestGame.backend();
		final Context context = RuntimeEnvironment.getApplication();
		SpilInterface spil = TestGame.startNative("game-events", "token-events", TestGame.options("google_play"));
		// Tracking starts only after a token is stored; the stub answers 401 to any batch whose
		// token it did not issue.
		TestGame.waitFor(() -> new PersistentToken(context).hasToken());

		spil.trackEvent("plain");
		spil.trackEvent("category", "action", "label", 5);
		spil.trackEvent("withParams", Collections.singletonMap("key", "value"));
		spil.trackTimedEvent("timed");
		spil.trackEndTimedEvent("timed");
		spil.trackError("event", "message", "exception");
		spil.trackUserId("user-1");
		// Right after tracking, the current session must still hold stored events; the later wait
		// expects this count to fall to zero once the batches are accepted.
		assertTrue(new SqliteEventManager(context).countEventsBySession(SpilEventTracker.getInstance().session.getSessionId()) > 0);

		// The four-argument trackEvent is matched on category only, the timed event by its "ended"
		// action, and a session "start" event is expected although this test never tracks one
		// itself.
		TestGame.waitFor(() -> received(backend, "plain", null) && received(backend, "category", null)
				&& received(backend, "withParams", null) && received(backend, "timed", "ended")
				&& received(backend, "error", null) && received(backend, "userSet", null)
				&& received(backend, "session", "start"));
		TestGame.waitFor(() -> new SqliteEventManager(context)
				.countEventsBySession(SpilEventTracker.getInstance().session.getSessionId()) == 0);

		// The test depends on pausing the activity to produce the session "close" event.
		TestGame.activity.pause();
		TestGame.waitFor(() -> received(backend, "session", "close"));
	}

	@Test
	public void theSessionActionsAreReserved() {
		// Each reserved action must throw IllegalStateException; fail(action) names the one that
		// did not.
		for (String action : new String[] { "start", "close", "resume" }) {
			try {
				SpilEventTracker.getInstance().trackEvent("session", action, null, 1, null);
				fail(action);
			} catch (IllegalStateException expected) {
			}
		}
	}

	@Test
	public void aRefusedBatchKeepsItsEventsAndOnlySentEventsLeave() throws Exception {
		BackendServer backend = TestGame.backend();
		Context context = RuntimeEnvironment.getApplication();
		SqliteSessionManager sessions = new SqliteSessionManager(context);
		SqliteEventManager events = new SqliteEventManager(context);
		// A new session with one event saved straight into the store, bypassing the tracker.
		Session session = sessions.iniSessionData(TestGame.ANDROID_ID);
		events.saveEvent("first", null, null, 1, null, session.getSessionId());
		assertEquals(1, events.getEventsBySessionId(session.getSessionId(), 5).size());
		SetRequest request = new SetRequest(new ConnectionManager());

		// The backend never issued "not-issued", so the send is refused and the single event must
		// stay.
		BatchManager refused = new BatchManager(sessions, events, new JsonBatchGenerator(), "not-issued");
		refused.sendBatches(request, refused.generateBatchs());
		assertEquals(1, events.countEventsBySession(session.getSessionId()));

		// The token comes from requestToken, so the backend has issued it and the next send is
		// accepted.
		String token = new TokenParser().parseToken(request.requestToken(SgEnvironment.DEV, new TokenParser().generateInput(1, 2)));
		BatchManager taken = new BatchManager(sessions, events, new JsonBatchGenerator(), token);
		List<SetBatch> batches = taken.generateBatchs();
		// Saved after generateBatchs, so it is not in the batches being sent; the count of 1
		// afterwards means "first" left and "meanwhile" stayed, so only sent events are removed.
		events.saveEvent("meanwhile", null, null, 1, null, session.getSessionId());
		taken.sendBatches(request, batches);
		assertEquals(1, events.countEventsBySession(session.getSessionId()));
		assertTrue(backend.getEvents().toString().contains("\"first\""));
	}

	@Test(expected = SPAPIServerError.class)
	public void anErrorAnswerIsNoToken() throws Exception {
		// A body with an "error" field, like the stub's 401 answer, must raise SPAPIServerError
		// instead of yielding a token.
		new TokenParser().parseToken("{\"error\":\"invalid\",\"detail\":\"no site\"}");
	}
}
