/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: runs modifiers together
 * until all are done. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;

	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		super(0, null);
		modifiers = pModifiers;
	}

	@Override
	float advance(float pSeconds, IEntity pEntity) {
		float used = 0;
		for (IEntityModifier modifier : modifiers) {
			used = Math.max(used, modifier.onUpdate(pSeconds, pEntity));
		}
		return used;
	}

	@Override
	boolean isDone() {
		for (IEntityModifier modifier : modifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}
}
