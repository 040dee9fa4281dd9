/*
 * Answers yes-or-no questions about the current level for the beach objective classes. Each method
 * fetches LevelController.getInstance() when it is called, compares one of the level's values with
 * the given threshold, and returns the result. The handler keeps no state of its own, so a result
 * reflects whatever the level holds at that moment. One shared instance is created lazily by
 * getInstance.
 */
package br.com.jalrotia.games.surfrock.objective;

import br.com.jalrotia.games.surfrock.LevelController;

public class ObjectiveHandler {

	private static ObjectiveHandler instance;
	
	private ObjectiveHandler (){
	}
	
	public static ObjectiveHandler getInstance(){
		if (instance==null){
			instance = new ObjectiveHandler();
		}
		return instance;
	}
	
	/**
	 * Inclusive: 50 elapsed against a goal of 50 returns true. The units are whatever
	 * getElapsedTime reports.
	 */
	public boolean surfTime(int numberOfSeconds) {
		LevelController level = LevelController.getInstance();
		if (level.getElapsedTime()>=numberOfSeconds){
			return true;
		}
		return false;
	}
	
	/**
	 * Strictly above zero, unlike the >= comparisons in the methods below.
	 */
	public boolean hitTheSeagull() {
		LevelController level = LevelController.getInstance();
		if (level.getSeagullPoints()>0){
			return true;
		}
		return false;
	}
	
	/**
	 * Inclusive threshold: 2000 points against a goal of 2000 passes. Callers pass 1 to mean any
	 * points at all.
	 */
	public boolean performGamePoints(int points) {
		LevelController level = LevelController.getInstance();
		if (level.getScorePoints()>=points){
			return true;
		}
		return false;
	}

	public boolean performTubePoints(int points) {
		LevelController level = LevelController.getInstance();
		if (level.getTubePoints()>=points){
			return true;
		}
		return false;
	}

	/**
	 * Reads getBiggestTubePoints, while performTubePoints reads getTubePoints. The beach classes
	 * choose between the two.
	 */
	public boolean performBiggestTube(int points) {
		LevelController level = LevelController.getInstance();
		if (level.getBiggestTubePoints()>=points){
			return true;
		}
		return false;
	}

	public boolean performAirPoints(int points) {
		LevelController level = LevelController.getInstance();
		if (level.getAirPoints()>=points){
			return true;
		}
		return false;
	}

	/**
	 * Reads getBiggestAirPoints, while performAirPoints reads getAirPoints.
	 */
	public boolean performBiggestAir(int points) {
		LevelController level = LevelController.getInstance();
		if (level.getBiggestAirPoints()>=points){
			return true;
		}
		return false;
	}

	public boolean performSnapPoints(int points) {
		LevelController level = LevelController.getInstance();
		if (level.getSnapPoints()>=points) {
			return true;
		}
		return false;
	}

	/**
	 * Compares a count, not points: performSnaps(3) passes after three snaps whatever they scored.
	 */
	public boolean performSnaps(int numericValue) {
		LevelController level = LevelController.getInstance();
		if (level.getSnapCount()>=numericValue) {
			return true;
		}
		return false;
	}

	public boolean performCutbackPoints(int points) {
		LevelController level = LevelController.getInstance();
		if (level.getCutbackPoints()>=points) {
			return true;
		}
		return false;
	}

	/**
	 * Compares getCutbackCount with the number given; performCutbackPoints compares points
	 * instead.
	 */
	public boolean performCutbacks(int numericValue) {
		LevelController level = LevelController.getInstance();
		if (level.getCutbackCount()>=numericValue) {
			return true;
		}
		return false;
	}

	/**
	 * Passes only when the level's isBigAirWithSeagullObjective flag is true; no threshold
	 * applies.
	 */
	public boolean performBigAirHittingSeagull() {
		LevelController level = LevelController.getInstance();
		if (level.isBigAirWithSeagullObjective()){
			return true;
		}
		return false;
	}

}
