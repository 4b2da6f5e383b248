package com.ixdanix.set.client.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdanix.set.client.data.domain.Session;
import com.ixdanix.set.client.data.domain.SetEvent;

import java.util.List;

/**
 * This class generates the JSON data based on a List of events.
 * 
 */
public class JsonBatchGenerator {

	/**
	 * Builds the JSON batch for a list of events. The output is an object
	 * holding the auth token, the session id, the visitor id and an
	 * "eventList" array.
	 * 
	 * Each item of the list gets parsed and added as an JsonElement of the JsonArray.
	 * 
	 * @param authToken
	 *            - the auth token to send with the batch.
	 * @param session
	 *            - the session the events belong to.
	 * @param eventList
	 *            - the list of all events.
	 * @return a JSON formated string.
	 */
    public String generate(String authToken, Session session,
                           List<SetEvent> eventList) {
        Gson gson = new Gson();
        JsonObject eventWrapper = new JsonObject();

        JsonObject auth = new JsonObject();
        auth.addProperty("token", authToken);
        eventWrapper.add("auth", auth);

        // The session must not be null; its ids are written as given.
        eventWrapper.addProperty("sessionId", session.getSessionId());
        eventWrapper.addProperty("visitorId", session.getVisitorId());

        // An empty event list still produces an "eventList" key, holding an empty array.
        JsonArray events = new JsonArray();
        for (SetEvent setEvent : eventList) {
            // Each stored event string is round-tripped through JsonEvent, so only its five known
            // fields reach the batch and any other keys are dropped.
            final JsonEvent event = gson.fromJson(setEvent.getJson(), JsonEvent.class);
            JsonElement object = gson.toJsonTree(event);

            events.add(object);
        }

        eventWrapper.add("eventList", events);

        return eventWrapper.toString();
    }
}
