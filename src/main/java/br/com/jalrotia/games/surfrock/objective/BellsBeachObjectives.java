/*
 * Objectives for one beach with ids 16 to 18, held in one shared instance that the first
 * getInstance call creates. createObjectives inserts the three rows with value 0 into the given
 * database. Each verify method asks ObjectiveHandler about the current level and, when the goal is
 * met, marks its row true through updateObjective. This class only sets rows to true, never back
 * to false.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class BellsBeachObjectives extends BaseObjectives {
	

	private static final long serialVersionUID = -1199334069838393342L;

	/**
	 * Later getInstance calls return this object and ignore their Context argument.
	 */
	private static BellsBeachObjectives instance;
	
	private Context context;
	
	private BellsBeachObjectives (Context context){
		this.context=context;
		objectiveDAO = new ObjectiveDAO(context);
		idObjective1 = 16;
		idObjective2 = 17;
		idObjective3 = 18;
	}
	
	public static BellsBeachObjectives getInstance (Context context){
		if (instance==null){
			instance = new BellsBeachObjectives(context);
		}
		return instance;
	}

	/**
	 * Writes to the database it is given instead of going through objectiveDAO, so it needs no
	 * open call.
	 */
	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective1+",'Perform a Tube, an Air, a Snap and a Cutback',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective2+",'Perform a 350 Air, hitting the seagull',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective3+",'Surf 50 seconds at least',0)");
	}
	
	/**
	 * A threshold of 1 means the biggest tube, the biggest air, the snap points and the cutback
	 * points must each be at least 1. The && chain stops at the first check that fails.
	 */
	public void verifyObjective1(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		if (objHandler.performBiggestTube(1)
				&& objHandler.performBiggestAir(1)
				&& objHandler.performSnapPoints(1)
				&& objHandler.performCutbackPoints(1)){
			updateObjective(idObjective1,true);
		}
		
	}
	
	/**
	 * Passes only when the level's big-air-with-seagull flag is set; no points threshold applies.
	 */
	public void verifyObjective2(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		if (objHandler.performBigAirHittingSeagull()){
			updateObjective(idObjective2,true);
		}
		
	}
	
	public void verifyObjective3(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Inclusive: exactly 50 elapsed against the goal of 50 passes.
		if (objHandler.surfTime(50)){
			updateObjective(idObjective3,true);
		}
	}

}
