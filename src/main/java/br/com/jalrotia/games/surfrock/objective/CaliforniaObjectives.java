/*
 * Objectives for one beach with ids 10 to 12, held in one shared instance that the first
 * getInstance call creates. createObjectives seeds the three rows with value 0. Each verify method
 * compares one level value with a threshold through ObjectiveHandler and sets its row to true when
 * the threshold is reached.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;

public class CaliforniaObjectives extends BaseObjectives{

	private static final long serialVersionUID = -7620394788904344291L;

	/**
	 * Later getInstance calls return this object and ignore their Context argument.
	 */
	private static CaliforniaObjectives instance;
	
	private Context context;
	
	private CaliforniaObjectives (Context context){
		this.context=context;
		objectiveDAO = new ObjectiveDAO(context);
		idObjective1 = 10;
		idObjective2 = 11;
		idObjective3 = 12;
	}
	
	public static CaliforniaObjectives getInstance (Context context){
		if (instance==null){
			instance = new CaliforniaObjectives(context);
		}
		return instance;
	}
	
	/**
	 * getObjectives shows these descriptions to the player. The numbers in them match the
	 * thresholds in the verify methods below, such as 300 and verifyObjective1.
	 */
	public void createObjectives(SQLiteDatabase db) {
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective1+",'Perform 300 points in a single Air',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective2+",'Perform 3000 points in a single Tube',0)");
		db.execSQL("insert into objective"
				+"(_id,description,value)"
				+" values ("+idObjective3+",'Perform 6 Snaps',0)");
	}
	
	/**
	 * Compares getBiggestAirPoints() with 300, inclusive.
	 */
	public void verifyObjective1(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		if (objHandler.performBiggestAir(300)){
			updateObjective(idObjective1,true);
		}
	}

	public void verifyObjective2(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Checks getBiggestTubePoints, not the getTubePoints value that the Jeffreys Bay tube
		// goals use.
		if (objHandler.performBiggestTube(3000)){
			updateObjective(idObjective2,true);
		}
	}
	
	public void verifyObjective3(){
		ObjectiveHandler objHandler = ObjectiveHandler.getInstance();
		// Compares a snap count through getSnapCount, so six snaps of any score pass.
		// performSnapPoints would compare points instead.
		if (objHandler.performSnaps(6)){
			updateObjective(idObjective3,true);
		}
	}
}
