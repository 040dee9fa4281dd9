/*
 * Opens surfrock.db with two tables, score and objective. On creation, each beach's objective
 * singleton inserts its own rows into objective. Any version change goes to onUpgrade, which drops
 * both tables and calls onCreate again. That rebuild loses all scores and resets every objective
 * to its initial rows.
 */
package br.com.jalrotia.games.surfrock.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.com.jalrotia.games.surfrock.objective.BellsBeachObjectives;
import br.com.jalrotia.games.surfrock.objective.CaliforniaObjectives;
import br.com.jalrotia.games.surfrock.objective.JeffreysBayObjectives;
import br.com.jalrotia.games.surfrock.objective.MentawaiObjectives;
import br.com.jalrotia.games.surfrock.objective.NoronhaObjectives;
import br.com.jalrotia.games.surfrock.objective.PipelineObjectives;
import br.com.jalrotia.games.surfrock.objective.SouthWestObjectives;
import br.com.jalrotia.games.surfrock.objective.TeahupooObjectives;

public class DatabaseHelper extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "surfrock.db";
	/**
	 * Changing this number makes existing installs run onUpgrade, which wipes both tables.
	 */
	private static final int DATABASE_VERSION = 40;
	/**
	 * Passed to each objective singleton. A singleton that already exists keeps its earlier
	 * context.
	 */
	private Context context;
	  
	public DatabaseHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("create table score (_id integer primary key autoincrement, id_beach integer not null, name text not null, points interger not null);");
		db.execSQL("create table objective (_id integer primary key autoincrement, description text not null,value integer not null);");
		
		// Each class inserts its own fixed ids, for example 7 to 9 for Teahupoo. If two classes
		// used the same id, the later insert would fail and abort onCreate.
		CaliforniaObjectives.getInstance(this.context).createObjectives(db);
		MentawaiObjectives.getInstance(this.context).createObjectives(db);
		TeahupooObjectives.getInstance(this.context).createObjectives(db);
		NoronhaObjectives.getInstance(this.context).createObjectives(db);
		PipelineObjectives.getInstance(this.context).createObjectives(db);
		BellsBeachObjectives.getInstance(this.context).createObjectives(db);
		JeffreysBayObjectives.getInstance(this.context).createObjectives(db);
		SouthWestObjectives.getInstance(this.context).createObjectives(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Logged before anything is dropped, so the loss shows in the log.
	    Log.w("DatabaseHelper", "Upgrading database from version " + oldVersion + " to " +
                newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS score");
        db.execSQL("DROP TABLE IF EXISTS objective");
        // Rebuilds the tables and reinserts every objective with value 0.
        onCreate(db);
		
	}

}
