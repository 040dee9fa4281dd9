/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the entity type. */
package org.anddev.andengine.entity;

public interface IEntity {
	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	int getChildCount();

	IEntity getChild(int pIndex);

	/** One engine frame; does nothing while the entity ignores updates. */
	void onUpdate(float pSecondsElapsed);
}
