/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the shared part of the
 * entity modifiers. Tells the listener on the first update and when done; a timed modifier applies its progress. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

abstract class EntityModifier implements IEntityModifier {
	private final float duration;
	private final IEntityModifierListener listener;
	private float elapsed;
	private boolean started, finished;

	EntityModifier(float pDuration, IEntityModifierListener pListener) {
		duration = pDuration;
		listener = pListener;
	}

	@Override
	public final float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.onModifierStarted(this, pEntity);
			}
		}
		float used = advance(pSecondsElapsed, pEntity);
		if (isDone()) {
			finished = true;
			if (listener != null) {
				listener.onModifierFinished(this, pEntity);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() { return finished; }

	float advance(float pSeconds, IEntity pEntity) {
		float used = pSeconds;
		if (pSeconds >= duration - elapsed) {
			used = Math.max(0, duration - elapsed);
			elapsed = duration;
		} else {
			elapsed += pSeconds;
		}
		apply((Entity) pEntity, duration > 0 ? Math.min(1, elapsed / duration) : 1);
		return used;
	}

	boolean isDone() { return elapsed >= duration; }

	void apply(Entity pEntity, float pProgress) {
	}

	static float between(float pFrom, float pTo, float pProgress) {
		return pFrom + (pTo - pFrom) * pProgress;
	}
}
