/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a sized entity that
 * can be touched (sprites, text, rectangles; also what the Box2D extension connects to bodies). */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IShape extends IEntity, Scene.ITouchArea {
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	float getRotation();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);
}
