/*
 * Maps a Beach's id to the objectives object for that beach by comparing it with each Beachs
 * constant in turn. The first match returns.
 */
package br.com.jalrotia.games.surfrock.objective;

import android.content.Context;

import br.com.jalrotia.games.surfrock.Beach;
import br.com.jalrotia.games.surfrock.util.Beachs;

public class ObjectiveFactory {
	
	private ObjectiveFactory () {}
	
	public static BaseObjectives createObjective (Context context, Beach beach) {
		if (beach.getId()==Beachs.CALIFORNIA) {
			return CaliforniaObjectives.getInstance(context);
		}
		if (beach.getId()==Beachs.MENTAWAI) {
			return MentawaiObjectives.getInstance(context);
		}
		if (beach.getId()==Beachs.TEAHUPOO) {
			return TeahupooObjectives.getInstance(context);
		}
		if (beach.getId()==Beachs.NORONHA) {
			return NoronhaObjectives.getInstance(context);
		}
		if (beach.getId()==Beachs.PIPELINE) {
			return PipelineObjectives.getInstance(context);
		}
		if (beach.getId()==Beachs.BELLSBEACH) {
			return BellsBeachObjectives.getInstance(context);
		}
		if (beach.getId()==Beachs.JEFFREYSBAY) {
			return JeffreysBayObjectives.getInstance(context);
		}
		if (beach.getId()==Beachs.SOUTHWEST) {
			return new SouthWestObjectives(context);
		}
		
		// An id that matches none of the constants gives null, so callers must check for it before
		// calling verifyObjectives or getObjectives.
		return null;
		
	}
}
