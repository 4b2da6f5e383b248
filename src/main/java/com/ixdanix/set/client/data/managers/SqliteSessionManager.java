/*
 * Creates, lists and deletes sessions over the sessions table. iniSessionData stamps a new session
 * with the current time, using it as both its id and its time, derives a visitor id from the
 * device id, and stores the session. deleteSessionsWithNoEvents checks each stored session against
 * an EventsManager and drops the sessions that have no events.
 */
package com.ixdanix.set.client.data.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixdanix.set.client.data.DatabaseHelper;
import com.ixdanix.set.client.data.domain.Session;
import com.ixdanix.set.client.data.domain.SetEvent;
import com.ixdanix.set.client.data.managers.interfaces.EventsManager;
import com.ixdanix.set.client.data.managers.interfaces.SessionsManager;
import com.ixdanix.set.client.data.model.SessionTable;

import java.util.List;

public class SqliteSessionManager implements SessionsManager{

	DatabaseHelper databaseHelper;
	SQLiteDatabase database;
	SessionTable sessionTable;
	
	public SqliteSessionManager(Context context) {
		databaseHelper = new DatabaseHelper(context);
		database = databaseHelper.getWritableDatabase();
		sessionTable = new SessionTable(database);
	}
	
	@Override
	public Session iniSessionData(String deviceId){
		long localTime = System.currentTimeMillis();
		String visitorId = Integer.valueOf(getVisitorId(deviceId),16).toString();
		Session s = new Session(localTime, visitorId, localTime);
		storeSession(s);
		
		return s;
	}

	/**
	 * Takes the first quarter of the device id, rounded down; iniSessionData parses it as
	 * hexadecimal and keeps it in decimal, so a 16-character id starting "00ff" gives "255". An id
	 * shorter than 4 characters yields an empty string, and a prefix above Integer.MAX_VALUE
	 * overflows; both make Integer.valueOf throw NumberFormatException.
	 */
	private String getVisitorId(String deviceId) {
		return deviceId.substring(0,deviceId.length()/4);
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed, not the
	 * session id.
	 */
	@Override
	public long storeSession(Session session) {
		long eventId = sessionTable.add(session);
		
		return eventId;
	}

	@Override
	public int countSessions() {
		return sessionTable.count();
	}

	@Override
	public void deleteSessions() {
		sessionTable.deleteAll();
	}

	@Override
	public Session getLastSession() {
		return sessionTable.getLast();
	}

	@Override
	public List<Session> getAllSessions() {
		return sessionTable.getAll();
	}

	@Override
	public void deleteSession(long sessionId) {
		sessionTable.delete(sessionId);
	}
	
	/**
	 * Only emptiness matters here, so the 30-row cap of getEventsBySessionId does not change the
	 * result; deleteSession removes every row with that session id.
	 */
	@Override
	public void deleteSessionsWithNoEvents(EventsManager eventManager) {
		List<Session> sessions = getAllSessions();
		for(Session session:sessions)
		{
			List<SetEvent> eventList = eventManager.getEventsBySessionId(session.getSessionId());
			if (eventList.size() == 0)
			{
				deleteSession(session.getSessionId());
			}
		}
	}
}
