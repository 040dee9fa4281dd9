/*
 * Objectives for one beach with ids 19 to 21, held in one shared instance that the first
 * getInstance call creates. createObjectives inserts the three rows with value 0 into the given
 * database. Each verify method tests the current level through ObjectiveHandler and marks its row
 * true with updateObjective when every condition holds.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class JeffreysBayObjectives extends BaseObjectives {
	
	private static final long serialVersionUID = -3447149637647649762L;

	/**
	 * Later getInstance calls return this object and ignore their Context argument.
	 */
	private static JeffreysBayObjectives instance;
	
	private Context context;
	
	private JeffreysBayObjectives (Context context){
		this.context=context;
		objectiveDAO = new ObjectiveDAO(context);
		idObjective1 = 19;
		idObjective2 = 20;
		idObjective3 = 21;
	}
	
	public static JeffreysBayObjectives getInstance (Context context){
		if (instance==null){
			instance = new JeffreysBayObjectives(context);
		}
		return instance;
	}

	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective1+",'Perform 10000 points',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective2+",'Perform a Cutback, a Snap and a 3000 points tube',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective3+",'Perform a 5000 points tube and a 1000 points air',0)");
	}
	
	public void verifyObjective1(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Inclusive threshold: 10000 level points pass, 9999 do not.
		if (objHandler.performGamePoints(10000)){
			updateObjective(idObjective1,true);
		}
		
	}
	
	public void verifyObjective2(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// All three conditions must hold together, and && stops at the first false one. The
		// cutback and snap conditions need only at least 1 point each.
		if (objHandler.performCutbackPoints(1)
				&& objHandler.performSnapPoints(1)
				&& objHandler.performTubePoints(3000)){
			updateObjective(idObjective2,true);
		}
		
	}
	
	public void verifyObjective3(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Reads the getTubePoints and getAirPoints values, not the biggest single-move values that
		// the Bells Beach and California goals use.
		if (objHandler.performTubePoints(5000)
				&& objHandler.performAirPoints(1000)){
			updateObjective(idObjective3,true);
		}
	}

}
