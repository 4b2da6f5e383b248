/*
 * Records events for a session and hands them back for reading and removal, over the events table.
 * saveEvent packs category, action, label, value and optional parameters into a JsonEvent,
 * serializes it, and stores it with the session id and the current time. Removal takes two steps:
 * markToDelete flags rows, then deleteSelectedEvents or deleteSelectedSessionEvents removes only
 * the flagged rows, so events saved in between are kept.
 */
package com.ixdanix.set.client.data.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixdanix.set.client.data.DatabaseHelper;
import com.ixdanix.set.client.data.domain.SetEvent;
import com.ixdanix.set.client.data.managers.interfaces.EventsManager;
import com.ixdanix.set.client.data.model.EventTable;
import com.ixdanix.set.client.json.JsonEvent;
import com.ixdanix.set.client.json.JsonEventParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SqliteEventManager implements EventsManager {

	DatabaseHelper databaseHelper;
	SQLiteDatabase database;
	EventTable eventTable;
	
	/**
	 * getWritableDatabase runs DatabaseHelper.onCreate on first open, so the tables exist before
	 * eventTable is used; the same handle serves every call for the manager's life.
	 */
	public SqliteEventManager(Context context) {
		databaseHelper = new DatabaseHelper(context);
		database = databaseHelper.getWritableDatabase();
		eventTable = new EventTable(database);
	}
	
	@Override
	public void saveEvent(String category, String action, String label, long value, Map<String,String>eventParams, long sessionId) {
		JsonEvent jsonEvent = new JsonEvent();
        jsonEvent.setEventCategory(category);
        jsonEvent.setEventAction(action);
        jsonEvent.setEventLabel(label);
        jsonEvent.setEventValue(value);

        // A null map leaves the event's properties unset, while an empty map sets an empty list.
        if (eventParams != null) {
        	Iterator<Entry<String, String>> it = eventParams.entrySet().iterator();
        	List<JsonEventParams> eventProperties = new ArrayList<JsonEventParams>();

            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                JsonEventParams eventParam = new JsonEventParams(entry.getKey(), entry.getValue());
                eventProperties.add(eventParam);
            }

            jsonEvent.setEventProperties(eventProperties);
        }
        
        SetEvent event = new SetEvent();
        event.setSessionId(sessionId);
        event.setJson(jsonEvent.toJson());
        event.setTime(System.currentTimeMillis());
        
        eventTable.add(event);
	}
	
	@Override
	public List<SetEvent> getEventsBySessionId(long sessionId) {
		return eventTable.getBySessionId(sessionId);
	}

	@Override
	public List<SetEvent> getEventsBySessionId(long sessionId, int maxEvents) {
		return eventTable.getBySessionId(sessionId, maxEvents);
	}

	/**
	 * Only the ids of the given events are used, and each must have come from a read so that it
	 * holds a row id; each matching row gets selected = 1 in one transaction, and nothing is
	 * deleted yet.
	 */
	@Override
	public void markToDelete(List<SetEvent> eventList) {
		long [] idList = new long[eventList.size()];
		for (int i=0;i<eventList.size();i++)
		{
			idList[i] = eventList.get(i).getId();
		}
		eventTable.selectForDelete(idList);
	}

	@Override
	public void deleteSelectedEvents() {
		eventTable.deleteSelected();
	}
	
	@Override
	public int countEventsBySession(long sessionId) {
		return eventTable.countBySession(sessionId);
	}
	
	@Override
	public void deleteAllEvents() {
		eventTable.deleteAll();
	}

	/**
	 * Removes only rows of this session that an earlier markToDelete flagged.
	 */
	@Override
	public void deleteSelectedSessionEvents(long sessionId) {
		eventTable.deleteSelectedBySession(sessionId);
	}
	
}
