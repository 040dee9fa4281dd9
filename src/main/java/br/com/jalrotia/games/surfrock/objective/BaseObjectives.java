/*
 * Shared logic for one beach's three objectives. Subclasses set objectiveDAO and the three ids,
 * and implement the three checks. verifyObjectives runs the checks in order, and each check may
 * call updateObjective to mark its row done. getObjectives reads the three rows back through
 * ObjectiveDAO, and isBeachCleared uses that list to decide whether every goal is met.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.database.Cursor;

import br.com.jalrotia.games.surfrock.dao.ObjectiveDAO;
import br.com.jalrotia.games.surfrock.entity.Objective;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseObjectives implements Serializable {

	private static final long serialVersionUID = 6714813725388235291L;

	protected ObjectiveDAO objectiveDAO;
	protected Integer idObjective1;
	protected Integer idObjective2;
	protected Integer idObjective3;

	public void verifyObjectives() {
		verifyObjective1();
		verifyObjective2();
		verifyObjective3();
	}

	/**
	 * Opens and closes the DAO around each single update, so callers need no earlier open.
	 */
	public void updateObjective(int id, boolean value) {
		objectiveDAO.open();
		objectiveDAO.update(id, value);
		objectiveDAO.close();
	}

	public List<Objective> getObjectives() {
		objectiveDAO.open();
		List<Objective> objectives = new ArrayList<Objective>();
		// For ids 10, 11 and 12 this builds "10,11,12", which find uses inside its in clause.
		String objectivesIds = idObjective1 + "," + idObjective2 + "," + idObjective3;
		Cursor objCursor = objectiveDAO.find(objectivesIds);
		while (objCursor.moveToNext()) {
			long idObjective = objCursor.getLong(objCursor.getColumnIndexOrThrow("_id"));
			String description = objCursor.getString(objCursor.getColumnIndexOrThrow("description"));
			// An int value of 0 means the objective is not done yet, which is how isBeachCleared
			// reads it.
			int value = objCursor.getInt(objCursor.getColumnIndexOrThrow("value"));
			Objective objective = new Objective(idObjective, description, value);
			objectives.add(objective);
			System.out.println("Desc: "+description);
		}
		objCursor.close();
		objectiveDAO.close();
		return objectives;
	}

	/**
	 * Returns false as soon as any objective has value 0. An empty list, such as when no rows
	 * match the ids, returns true.
	 */
	public boolean isBeachCleared() {
		List<Objective> objectives = getObjectives();
		for (Objective obj : objectives) {
			if (obj.getValue() == 0) {
				return false;
			}
		}
		return true;
	}

	public abstract void verifyObjective1();

	public abstract void verifyObjective2();

	public abstract void verifyObjective3();

}
