/*
 * Reads and writes rows of the "objective" table, where each row holds an id, a description and a
 * completion value. Call open before find, insert or update, because those methods use the
 * database handle that open sets. Call close afterwards to release the helper.
 */
package br.com.jalrotia.games.surfrock.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.entity.Objective;
import br.com.jalrotia.games.surfrock.util.DatabaseHelper;

import java.io.Serializable;

public class ObjectiveDAO implements Serializable {
	
	private static final long serialVersionUID = 1965902449075878349L;
	
	private SQLiteDatabase mDb;
	private Context context;
	private DatabaseHelper mDbHelper;

	
	public ObjectiveDAO(Context context) {
		this.context = context;
	}
	
	public void open() throws SQLException {
		mDbHelper = new DatabaseHelper(context);
		mDb = mDbHelper.getWritableDatabase();
	}
	
	public void close() {
		mDbHelper.close();
	}
	
	/**
	 * idsObjectives is placed into the where clause as written, so it must be a comma-separated id
	 * list such as "10,11,12". The returned cursor starts before its first row, and the caller
	 * must close it.
	 */
	public Cursor find (String idsObjectives) throws SQLException {
		Cursor mCursor = mDb.query(
				true, 
				"objective",
				new String[] {"_id", 
							  "description",
							  "value"},
				"_id in ("+idsObjectives+")", 
				null, null, null, null, null) ;
		return mCursor;
	}
	
	public void insert(Objective objective) {
		ContentValues values = new ContentValues();
		values.put("_id", objective.get_id());
		values.put("description", objective.getDescription());
		values.put("value", objective.getValue());
	
		mDb.insert("objective", null, values);
	}
	
	/**
	 * Returns the number of rows changed, which is 0 when no row has this id.
	 */
	public long update(int id, boolean value) {
		ContentValues values = new ContentValues();
		values.put("value", value);
		return mDb.update("objective", values, "_id="	+ id, null);
	}


}
