/*
 * Objectives for one beach with ids 1 to 3, held in one shared instance that the first getInstance
 * call creates. createObjectives seeds the three rows with value 0. Each verify method passes a
 * threshold of 1 to ObjectiveHandler, so any tube, air or snap points mark the matching row true
 * through updateObjective.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class NoronhaObjectives extends BaseObjectives{

	private static final long serialVersionUID = -8870173502695726067L;

	/**
	 * Later getInstance calls return this object and ignore their Context argument.
	 */
	private static NoronhaObjectives instance;
	
	private Context context;
	
	private NoronhaObjectives (Context context){
		this.context=context;
		objectiveDAO = new ObjectiveDAO(context);
		idObjective1 = 1;
		idObjective2 = 2;
		idObjective3 = 3;
	}
	
	public static NoronhaObjectives getInstance (Context context){
		if (instance==null){
			instance = new NoronhaObjectives(context);
		}
		return instance;
	}

	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective1+",'Perform a tube',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective2+",'Perform an air',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective3+",'Perform a snap',0)");
	}

	public void verifyObjective1(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Reads getTubePoints, so a total of at least 1 tube point passes.
		if (objHandler.performTubePoints(1)){
			updateObjective(idObjective1,true);
		}
		
	}
	
	public void verifyObjective2(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Reads getAirPoints, so a total of at least 1 air point passes.
		if (objHandler.performAirPoints(1)){
			updateObjective(idObjective2,true);
		}
		
	}
	
	public void verifyObjective3(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Compares snap points, not the snap count, against 1.
		if (objHandler.performSnapPoints(1)){
			updateObjective(idObjective3,true);
		}
		
	}
}
