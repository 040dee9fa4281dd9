/*
 * Stores and queries player scores in the table described by the constants in Score. open creates
 * the helper and a writable database, then returns this, so calls can be chained as new
 * ScoreDAO(ctx).open().findAll(). Every query or write needs open first and close afterwards. The
 * queries return cursors that the caller must close.
 */
package br.com.jalrotia.games.surfrock.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.entity.Score;
import br.com.jalrotia.games.surfrock.util.DatabaseHelper;

public class ScoreDAO {
	
	private SQLiteDatabase mDb;
	private Context context;
	private DatabaseHelper mDbHelper;
	
	public ScoreDAO(Context context) {
		this.context = context;
	}
	
	public ScoreDAO open() throws SQLException {
		mDbHelper = new DatabaseHelper(context);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		mDbHelper.close();
	}
	
	public Cursor findAll () {
		Cursor mCursor = mDb.query(Score.TABLE_NAME,
				new String[] {Score.ID, 
							  Score.NAME,
							  Score.POINTS},
				null, 
				null, null, null, null) ;
		return mCursor;
	}
	
	/**
	 * Filters on id_beach and sorts by points, highest first. The limit "0,5" means offset 0 and
	 * at most five rows, so a beach with eight scores yields its top five.
	 */
	public Cursor findBeachTop5(long id_beach) {
		Cursor mCursor = mDb.query(Score.TABLE_NAME,
				new String[] {Score.ID, 
							  Score.NAME,
							  Score.POINTS},
				Score.ID_BEACH+" = "+id_beach, 
				null, null, null, Score.POINTS+" DESC", "0,5") ;
		return mCursor;
	}
	
	/**
	 * Unlike the other queries, this one moves the cursor to its first row before returning it.
	 * When no row matches, moveToFirst returns false and the cursor is empty.
	 */
	public Cursor findById (long rowId) throws SQLException {
		Cursor mCursor = mDb.query(
				true, 
				Score.TABLE_NAME,
				new String[] {Score.ID, 
							  Score.NAME,
							  Score.POINTS},
				Score.ID + "=" + rowId, 
				null, null, null, null, null) ;
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public void insert(Score score) {
		ContentValues values = new ContentValues();
		values.put(Score.NAME, score.getName());
		values.put(Score.ID_BEACH, score.getId_beach());
		values.put(Score.POINTS, score.getPoints());
	
		// insert returns the new row id, or -1 on failure. That value is written back into the
		// Score, so a later update or delete targets that row.
		long id = mDb.insert(Score.TABLE_NAME, null, values);
		score.set_id(id);
	}
	
	/**
	 * Overwrites the name, beach and points of the row whose _id equals score.get_id(). Returns
	 * the number of rows changed.
	 */
	public long update(Score score) {
		ContentValues values = new ContentValues();
		values.put(Score.NAME, score.getName());
		values.put(Score.ID_BEACH, score.getId_beach());
		values.put(Score.POINTS, score.getPoints());
		return mDb.update(Score.TABLE_NAME, values, Score.ID + "="	+ score.get_id(), null);
	}
	
	public void delete(Score score) {
		mDb.delete(Score.TABLE_NAME, Score.ID + " = " + score.get_id(), null);
	}

}
