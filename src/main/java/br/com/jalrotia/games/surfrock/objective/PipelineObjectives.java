/*
 * Objectives for one beach with ids 13 to 15, held in one shared instance that the first
 * getInstance call creates. createObjectives inserts the three rows with value 0 into the given
 * database. Each verify method tests the current level through ObjectiveHandler and sets its row
 * to true with updateObjective when the goal is met.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class PipelineObjectives extends BaseObjectives {
	
	private static final long serialVersionUID = -4266588238985623013L;

	/**
	 * Later getInstance calls return this object and ignore their Context argument.
	 */
	private static PipelineObjectives instance;
	
	private Context context;
	
	private PipelineObjectives (Context context){
		this.context=context;
		objectiveDAO = new ObjectiveDAO(context);
		idObjective1 = 13;
		idObjective2 = 14;
		idObjective3 = 15;
	}
	
	public static PipelineObjectives getInstance (Context context){
		if (instance==null){
			instance = new PipelineObjectives(context);
		}
		return instance;
	}

	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective1+",'Perform a Tube, an Air and a Snap',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective2+",'Perform 6000 points',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective3+",'Surf 40 seconds at least',0)");
	}
	
	public void verifyObjective1(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// A threshold of 1 means the biggest tube, the biggest air and the snap points must each
		// be at least 1. The && chain stops at the first check that fails.
		if (objHandler.performBiggestTube(1)
				&& objHandler.performBiggestAir(1)
				&& objHandler.performSnapPoints(1)){
			updateObjective(idObjective1,true);
		}
		
	}
	
	public void verifyObjective2(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Inclusive threshold: a level score of 6000 passes.
		if (objHandler.performGamePoints(6000)){
			updateObjective(idObjective2,true);
		}
		
	}
	
	public void verifyObjective3(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Inclusive: 40 elapsed against the goal of 40 passes.
		if (objHandler.surfTime(40)){
			updateObjective(idObjective3,true);
		}
		
	}


}
