/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: runs modifiers one after
 * another, passing on time left over when one ends. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		this((IEntityModifierListener) null, pModifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener pListener, IEntityModifier... pModifiers) {
		super(0, pListener);
		modifiers = pModifiers;
	}

	@Override
	float advance(float pSeconds, IEntity pEntity) {
		float left = pSeconds;
		while (current < modifiers.length) {
			left -= modifiers[current].onUpdate(left, pEntity);
			if (!modifiers[current].isFinished() || (++current < modifiers.length && left <= 0)) {
				break;
			}
		}
		return pSeconds - left;
	}

	@Override
	boolean isDone() { return current >= modifiers.length; }
}
