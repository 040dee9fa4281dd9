/*
 * Objectives for one beach with ids 4 to 6, held in one shared instance that the first getInstance
 * call creates. createObjectives seeds the three rows with value 0. Each verify method checks one
 * level value through ObjectiveHandler and, on success, sets its row to true with updateObjective,
 * which opens and closes the DAO itself.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class MentawaiObjectives extends BaseObjectives {

	/**
	 * Later getInstance calls return this object and ignore their Context argument.
	 */
	private static MentawaiObjectives instance;
	
	private Context context;
	
	private MentawaiObjectives (Context context){
		this.context=context;
		objectiveDAO = new ObjectiveDAO(context);
		idObjective1 = 4;
		idObjective2 = 5;
		idObjective3 = 6;
	}
	
	public static MentawaiObjectives getInstance (Context context){
		if (instance==null){
			instance = new MentawaiObjectives(context);
		}
		return instance;
	}

	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective1+",'Do 2000 points',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective2+",'Perform a cutback (inverted snap)',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective3+",'Hit the seagull',0)");
	}

	public void verifyObjective1(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Inclusive threshold: a level score of 2000 passes.
		if (objHandler.performGamePoints(2000)){
			updateObjective(idObjective1,true);
		}
		
	}
	
	public void verifyObjective2(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// A threshold of 1 means any cutback points at all pass.
		if (objHandler.performCutbackPoints(1)){
			updateObjective(idObjective2,true);
		}
		
	}
	
	public void verifyObjective3(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Passes once getSeagullPoints is above zero.
		if (objHandler.hitTheSeagull()){
			updateObjective(idObjective3,true);
		}
		
	}


}
