/*
 * Stores events as rows that hold a session id, serialized JSON, a timestamp and a selected flag,
 * and reads, counts and deletes those rows. The constructor takes a database that is already open
 * and never opens or closes it; close shuts whatever helper is passed in. Deletion takes two
 * phases: selectForDelete sets selected to 1 for the given row ids, and deleteSelected or
 * deleteSelectedBySession later remove just those rows.
 */
package com.ixdanix.set.client.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixdanix.set.client.data.DatabaseHelper;
import com.ixdanix.set.client.data.domain.SetEvent;
import com.ixdanix.set.client.data.model.interfaces.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Table used for the persistence of Event objects
 */
public class EventTable implements DataTable<SetEvent>{

	protected static final String DATABASE_TABLE = "events";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_SESSION = "session_id";
	public static final String KEY_JSON = "json_event";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_SELECTED = "selected";
	/**
	 * Row limit used by the one-argument getBySessionId.
	 */
	private static final int DEFAULT_MAX_EVENTS = 30;
	
    private SQLiteDatabase mDb;

    /**
     * The selected column is nullable and add never writes it, so new rows hold NULL until
     * selectForDelete sets them to 1.
     */
    public static final String DATABASE_CREATE =
        "CREATE TABLE IF NOT EXISTS events  (_id integer primary key autoincrement, "
                + "session_id integer not null,"
                + "json_event text not null,"
                + "timestamp text not null,"
                + "selected integer"
                + ");";
    
    
    public EventTable(SQLiteDatabase database) {
        mDb = database;
    }

    public void close(DatabaseHelper mDbHelper) {
        mDbHelper.close();
    }
    
    @Override
	public long add(SetEvent event) {
        ContentValues initialValues = eventToContentValues(event);

        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }
    
	/**
	 * Leaves out _id, which autoincrement assigns, and selected, so an insert never marks a row
	 * for deletion.
	 */
	protected ContentValues eventToContentValues(SetEvent event) {
    	ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SESSION, event.getSessionId());
        initialValues.put(KEY_JSON, event.getJson());
        initialValues.put(KEY_TIMESTAMP, event.getTime());
        
        return initialValues;
    }
    
    public List<SetEvent> getBySessionId(long sessionId){
    	return getBySessionId(sessionId, DEFAULT_MAX_EVENTS);
    }

    /**
     * No ORDER BY is given, so when more than maxEvents rows match, SQLite picks which ones come
     * back; the limit goes in as a string, for example "30".
     */
    public List<SetEvent> getBySessionId(long sessionId, int maxEvents){
    	
    	Cursor cursor = mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID,KEY_SESSION,KEY_TIMESTAMP, KEY_JSON}, KEY_SESSION+"=?", 
    			new String[] { String.valueOf(sessionId) }, null, null, null, String.valueOf(maxEvents));

    	int idColumnIndex = cursor.getColumnIndex(KEY_ROWID);
    	int sessionColumIndex = cursor.getColumnIndex(KEY_SESSION);
    	int timestamColumIndex = cursor.getColumnIndex(KEY_TIMESTAMP);
    	int jsonCloumIndex = cursor.getColumnIndex(KEY_JSON);

    	List<SetEvent> eventList = new ArrayList<SetEvent>();
    	
    	while(cursor.moveToNext()){
    		SetEvent event = new SetEvent(cursor.getLong(sessionColumIndex),
    				cursor.getString(jsonCloumIndex),
    				cursor.getLong(timestamColumIndex));
    		// The row id is copied onto each SetEvent so that markToDelete can later flag exactly
    		// these rows.
    		event.setId(cursor.getLong(idColumnIndex));
    		eventList.add(event);
    	}
    	
    	cursor.close();
    	return eventList;
    }

	@Override
	public List<SetEvent> getAll() {
		return null;
	}

	@Override
	public int count() {
		// Counts by loading every row into a cursor and reading its size.
		Cursor cursorCount = mDb.rawQuery("select * from "+DATABASE_TABLE, null);
		int count = cursorCount.getCount();
		cursorCount.close();
		
		return count;
	}
	
	@Override
	public void deleteAll(){
		mDb.execSQL("delete from "+DATABASE_TABLE);
	}

	@Override
	public void selectForDelete(long [] idList) {
		// One transaction wraps all the updates so the flags land together; if an update throws,
		// setTransactionSuccessful is skipped and endTransaction rolls every flag back.
		mDb.beginTransaction();
		
		String sql = "UPDATE " + DATABASE_TABLE + " SET " + KEY_SELECTED + " = " + 1 + " WHERE " + KEY_ROWID + " = ? ";
		// The statement is compiled once and rebound for each id; an id with no row updates
		// nothing, and an empty array commits an empty transaction.
		SQLiteStatement update = mDb.compileStatement(sql);
		try {
			for(int i=0;i<idList.length;i++)
			{
				long id = idList[i];
				update.bindLong(1, id);
				update.execute();
			}

			mDb.setTransactionSuccessful();
		} finally {
			update.close();
			mDb.endTransaction();
		}
	}

	@Override
	public void deleteSelected() {
		mDb.delete(DATABASE_TABLE, KEY_SELECTED + " = ?", new String[]{"1"});
	}
	
	@Override
	public int countBySession(long sessionId) {
		// sessionId is a long, so joining it into the SQL yields a plain number.
		Cursor cursorCount = mDb.rawQuery("select * from "+DATABASE_TABLE + " WHERE " + KEY_SESSION + " = " + sessionId, null);
		int count = cursorCount.getCount();
		cursorCount.close();
		
		return count;
	}

	@Override
	public void deleteSelectedBySession(long sessionId) {
		mDb.delete(DATABASE_TABLE, KEY_SELECTED + " = ? AND " + KEY_SESSION + " = ?", new String[]{"1", String.valueOf(sessionId)});
	}

}
