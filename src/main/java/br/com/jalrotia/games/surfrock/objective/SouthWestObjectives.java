/*
 * Objectives for one beach with ids 22 to 24. createObjectives seeds the three rows with value 0.
 * Each verify method checks level values through ObjectiveHandler and sets its row to true with
 * updateObjective when every condition holds.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class SouthWestObjectives extends BaseObjectives {
	
	private static final long serialVersionUID = -2099423948231915753L;

	private static SouthWestObjectives instance;
	
	private Context context;
	
	/**
	 * The constructor is public, so ObjectiveFactory builds this class with new rather than
	 * through getInstance.
	 */
	public SouthWestObjectives (Context context){
		this.context=context;
		objectiveDAO = new ObjectiveDAO(context);
		idObjective1 = 22;
		idObjective2 = 23;
		idObjective3 = 24;
	}
	
	public static SouthWestObjectives getInstance (Context context){
		if (instance==null){
			instance = new SouthWestObjectives(context);
		}
		return instance;
	}
	
	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective1+",'Surf 60 seconds at least',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective2+",'Perform 12000 points at least',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective3+",'Perform a 8000 points tube, 5 cutbacks and 3 snaps',0)");
	}
	
	public void verifyObjective1(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Inclusive: 60 elapsed against the goal of 60 passes.
		if (objHandler.surfTime(60)){
			updateObjective(idObjective1,true);
		}
		
	}
	
	public void verifyObjective2(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Inclusive threshold: a level score of 12000 passes.
		if (objHandler.performGamePoints(12000)){
			updateObjective(idObjective2,true);
		}
		
	}
	
	public void verifyObjective3(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Mixes kinds of check: tube points must reach at least 8000, while cutbacks and snaps are
		// counted, so 5 cutbacks and 3 snaps pass whatever they score. All three conditions must
		// hold.
		if (objHandler.performTubePoints(8000)
				&& objHandler.performCutbacks(5)
				&& objHandler.performSnaps(3)){
			updateObjective(idObjective3,true);
		}
		
	}

}
