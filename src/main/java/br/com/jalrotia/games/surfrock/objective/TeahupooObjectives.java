/*
 * Registers and checks the three Teahupoo objectives, with row ids 7, 8 and 9. One shared instance
 * is built per process. When the database is created, createObjectives inserts the three rows with
 * value 0. Later, each verifyObjectiveN asks the ObjectiveHandler singleton whether its threshold
 * was reached and, if so, passes true for that id to the inherited updateObjective.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class TeahupooObjectives extends BaseObjectives{
	
	private Context context;
	private static TeahupooObjectives instance;
	
	

	private TeahupooObjectives(final Context context) {
		this.context = context;
		this.objectiveDAO = new ObjectiveDAO(this.context);
		this.idObjective1 = 7;
		this.idObjective2 = 8;
		this.idObjective3 = 9;
	}
	
	/**
	 * Lazy and unsynchronized. Only the Context from the first call is kept, and contexts passed
	 * later are ignored.
	 */
	public static TeahupooObjectives getInstance(final Context context){
		if(instance == null){
			instance = new TeahupooObjectives(context);
		}
		return instance;
	}
	
	/**
	 * Runs on the database handed in, so it works inside DatabaseHelper.onCreate. Running it again
	 * on a table that already holds ids 7 to 9 fails on the primary key.
	 */
	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective (_id,description,value) values ("+idObjective1+",'Perform a 5000 tube points',0)");
		db.execSQL("insert into objective (_id,description,value) values ("+idObjective2+",'Perform a 1000 air points',0)");
		db.execSQL("insert into objective (_id,description,value) values ("+idObjective3+",'Surf 30 seconds at least',0)");
	}
	

	@Override
	public void verifyObjective1() {
		if(ObjectiveHandler.getInstance().performTubePoints(5000)){
			updateObjective(idObjective1, true);
		}
	}

	@Override
	public void verifyObjective2() {
		if(ObjectiveHandler.getInstance().performAirPoints(1000)){
			updateObjective(idObjective2, true);
		}
	}

	@Override
	public void verifyObjective3() {
		if(ObjectiveHandler.getInstance().surfTime(30)){
			updateObjective(idObjective3, true);
		}
		
	}
	
}
