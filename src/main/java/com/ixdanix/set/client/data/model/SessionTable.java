/*
 * Stores sessions as rows that hold a session id, a visitor id and a timestamp, and lists, counts,
 * fetches the newest and deletes them. Like the events table, it works on a database opened
 * elsewhere. Rows are addressed by session_id rather than by _id, which no query reads back.
 */
package com.ixdanix.set.client.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdanix.set.client.data.DatabaseHelper;
import com.ixdanix.set.client.data.domain.Session;
import com.ixdanix.set.client.data.model.interfaces.DataTable;

import java.util.ArrayList;
import java.util.List;

public class SessionTable implements DataTable<Session> {

	protected static final String DATABASE_TABLE = "sessions";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_SESSION = "session_id";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_VISITOR = "visitor";
	
    private SQLiteDatabase mDb;

    /**
     * No column is unique besides _id, so storing the same session twice yields two rows, and
     * delete removes both.
     */
    public static final String DATABASE_CREATE =
        "CREATE TABLE IF NOT EXISTS sessions (_id integer primary key autoincrement, "
                + "session_id integer not null,"
                + "visitor text not null,"
                + "timestamp text not null"
                + ");";
    
    public SessionTable(SQLiteDatabase database) {
        mDb = database;
    }

    public void close(DatabaseHelper mDbHelper) {
        mDbHelper.close();
    }
    
	@Override
	public long add(Session session) {
        ContentValues initialValues = sessionToContentValues(session);

        return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * _id is left to autoincrement; session_id comes from the Session, which iniSessionData fills
	 * with the creation time.
	 */
	protected ContentValues sessionToContentValues(Session session) {
    	ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SESSION, session.getSessionId());
        initialValues.put(KEY_VISITOR, session.getVisitorId());
        initialValues.put(KEY_TIMESTAMP, session.getTime());
        
        return initialValues;
    }
	
	@Override
	public List<Session> getAll() {
		// Rows come back in no set order because no ORDER BY is given; an empty table yields an
		// empty list, not null.
		Cursor cursor = mDb.query(DATABASE_TABLE, new String[]{KEY_SESSION, KEY_TIMESTAMP, KEY_VISITOR}, null, null, null, null, null, null);
		
		int sessionColumIndex = cursor.getColumnIndex(KEY_SESSION);
    	int timestamColumIndex = cursor.getColumnIndex(KEY_TIMESTAMP);
    	int visitorColumIndex = cursor.getColumnIndex(KEY_VISITOR);
    	
    	List<Session> sessionList = new ArrayList<Session>();
    	
    	while(cursor.moveToNext()){
    		Session session = new Session(cursor.getLong(sessionColumIndex),
    				cursor.getString(visitorColumIndex),
    				cursor.getLong(timestamColumIndex));
    		sessionList.add(session);
    	}
    	
    	cursor.close();

		return sessionList;
	}

	@Override
	public int count() {
		Cursor cursorCount = mDb.rawQuery("select * from "+DATABASE_TABLE, null);
		int count = cursorCount.getCount();
		cursorCount.close();
		
		return count;
	}
	
	@Override
	public void deleteAll(){
		mDb.execSQL("delete from "+DATABASE_TABLE);
	}
	
	public Session getLast(){
		// Orders by _id descending with limit "1", so the most recently inserted row wins even if
		// its session_id is smaller.
		Cursor cursor = mDb.query(DATABASE_TABLE, new String[]{KEY_SESSION, KEY_TIMESTAMP, KEY_VISITOR}, null, null, null, null, KEY_ROWID+" DESC", "1");
		int sessionColumIndex = cursor.getColumnIndex(KEY_SESSION);
    	int timestamColumIndex = cursor.getColumnIndex(KEY_TIMESTAMP);
    	int visitorColumnIndex = cursor.getColumnIndex(KEY_VISITOR);
    	
    	Session session = null;

    	// The loop runs at most once; with an empty table, session stays null and null is
    	// returned.
    	while(cursor.moveToNext()){
    		session = new Session(cursor.getLong(sessionColumIndex),
    				cursor.getString(visitorColumnIndex),
    				cursor.getLong(timestamColumIndex));

    	}
    	
    	cursor.close();

		return session;
	}
	
	public void delete(long sessionId){
		// Deletes every row with this session_id; a value that matches no rows deletes nothing.
		mDb.execSQL("delete from "+DATABASE_TABLE+ " WHERE " + KEY_SESSION + " = " +  sessionId);
	}
}
