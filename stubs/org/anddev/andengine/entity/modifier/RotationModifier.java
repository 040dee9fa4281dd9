/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: turns an entity (degrees). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class RotationModifier extends EntityModifier {
	private final float fromRotation, toRotation;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, null);
		fromRotation = pFromRotation;
		toRotation = pToRotation;
	}

	@Override
	void apply(Entity pEntity, float pProgress) {
		pEntity.setRotation(between(fromRotation, toRotation, pProgress));
	}
}
