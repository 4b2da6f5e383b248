/*
 * Opens the SQLite database "set_tracker" at version 1 and creates the events and sessions tables
 * from the DDL strings their table classes hold.
 */
package com.ixdanix.set.client.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdanix.set.client.data.model.EventTable;
import com.ixdanix.set.client.data.model.SessionTable;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "set_tracker";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(EventTable.DATABASE_CREATE);
		db.execSQL(SessionTable.DATABASE_CREATE);
	}

	/**
	 * Rerunning onCreate adds only the tables that are missing, since both DDL strings use CREATE
	 * TABLE IF NOT EXISTS; existing tables keep their columns and rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

}
