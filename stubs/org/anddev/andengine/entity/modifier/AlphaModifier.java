/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: fades an entity. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class AlphaModifier extends EntityModifier {
	private final float fromAlpha, toAlpha;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, null);
		fromAlpha = pFromAlpha;
		toAlpha = pToAlpha;
	}

	@Override
	void apply(Entity pEntity, float pProgress) {
		pEntity.setAlpha(between(fromAlpha, toAlpha, pProgress));
	}
}
