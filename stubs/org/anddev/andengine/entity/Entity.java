/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the base of scenes,
 * shapes and particle systems. Keeps position, scale, rotation, alpha, colour, visibility, children, update handlers
 * and entity modifiers; draws nothing. */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Keeps an entity tree where each child has one parent, and attaching moves a child from its old
 * parent. Each update runs handlers, then modifiers (dropping finished ones), then children,
 * iterating over copies so callbacks may attach, detach or register during the pass; modifiers
 * removed mid-pass are skipped.
 */
public class Entity implements IEntity {
	private final List<IEntity> children = new ArrayList<>();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final List<IEntityModifier> entityModifiers = new ArrayList<>();
	private Entity parent;
	private float x, y, rotation, alpha = 1, red = 1, green = 1, blue = 1;
	private float scaleX = 1, scaleY = 1, scaleCenterX, scaleCenterY;
	private boolean visible = true, ignoreUpdate;

	public Entity() {
	}

	public Entity(float pX, float pY) {
		x = pX;
		y = pY;
	}

	public float getX() { return x; }

	public float getY() { return y; }

	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

	public float getRotation() { return rotation; }

	public void setRotation(float pRotation) { rotation = pRotation; }

	public float getScaleX() { return scaleX; }

	public float getScaleY() { return scaleY; }

	public void setScale(float pScale) { scaleX = scaleY = pScale; }

	public void setScaleY(float pScaleY) { scaleY = pScaleY; }

	public void setScaleCenter(float pX, float pY) {
		scaleCenterX = pX;
		scaleCenterY = pY;
	}

	public void setScaleCenterY(float pY) { scaleCenterY = pY; }

	public float getAlpha() { return alpha; }

	public void setAlpha(float pAlpha) { alpha = pAlpha; }

	public void setColor(float pRed, float pGreen, float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
	}

	public boolean isVisible() { return visible; }

	public void setVisible(boolean pVisible) { visible = pVisible; }

	public boolean isIgnoreUpdate() { return ignoreUpdate; }

	public void setIgnoreUpdate(boolean pIgnoreUpdate) { ignoreUpdate = pIgnoreUpdate; }

	@Override
	public void attachChild(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (child.parent != null) {
			child.parent.detachChild(child);
		}
		child.parent = this;
		children.add(child);
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (pEntity == null || !children.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).parent = null;
		return true;
	}

	@Override
	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	@Override
	public int getChildCount() { return children.size(); }

	@Override
	public IEntity getChild(int pIndex) { return children.get(pIndex); }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }

	public void registerEntityModifier(IEntityModifier pModifier) { entityModifiers.add(pModifier); }

	public void clearEntityModifiers() { entityModifiers.clear(); }

	/** Maps a scene point into this entity's own (unscaled) coordinates. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		if (parent != null) {
			float[] p = parent.convertSceneToLocalCoordinates(pX, pY);
			pX = p[0];
			pY = p[1];
		}
		// Rotation is ignored here, unlike AndEngine, whose coordinate conversion applies rotation
		// as well as position and scale.
		return new float[] { scaleCenterX + (pX - x - scaleCenterX) / scaleX, scaleCenterY + (pY - y - scaleCenterY) / scaleY };
	}

	/** Maps a point in this entity's own coordinates to the scene. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float sx = x + scaleCenterX + (pX - scaleCenterX) * scaleX;
		float sy = y + scaleCenterY + (pY - scaleCenterY) * scaleY;
		return parent == null ? new float[] { sx, sy } : parent.convertLocalToSceneCoordinates(sx, sy);
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		if (!ignoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Update handlers, then entity modifiers, then children. */
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!updateHandlers.isEmpty()) {
			for (IUpdateHandler handler : updateHandlers.toArray(new IUpdateHandler[0])) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (!entityModifiers.isEmpty()) {
			for (IEntityModifier modifier : entityModifiers.toArray(new IEntityModifier[0])) {
				if (entityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						entityModifiers.remove(modifier);
					}
				}
			}
		}
		if (!children.isEmpty()) {
			for (IEntity child : children.toArray(new IEntity[0])) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}
}
