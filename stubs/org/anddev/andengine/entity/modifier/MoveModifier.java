/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: moves an entity in a
 * straight line, optionally eased. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Sets the position to the eased straight-line point each update; the constructor with both
 * listener and ease is private here, unlike AndEngine's public one.
 */
public class MoveModifier extends EntityModifier {
	private final float fromX, toX, fromY, toY;
	private final IEaseFunction easeFunction;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEntityModifierListener pListener) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pListener, null);
	}

	private MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEntityModifierListener pListener,
			IEaseFunction pEaseFunction) {
		super(pDuration, pListener);
		fromX = pFromX;
		toX = pToX;
		fromY = pFromY;
		toY = pToY;
		easeFunction = pEaseFunction;
	}

	@Override
	void apply(Entity pEntity, float pProgress) {
		float p = easeFunction == null ? pProgress : easeFunction.getPercentage(pProgress);
		pEntity.setPosition(between(fromX, toX, p), between(fromY, toY, p));
	}
}
