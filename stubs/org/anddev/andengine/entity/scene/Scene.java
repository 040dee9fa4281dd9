/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a scene with touch
 * areas, a scene touch listener, a non-modal child scene and a background (kept, never drawn). */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<ITouchArea> touchAreas = new ArrayList<>();
	private IOnSceneTouchListener onSceneTouchListener;
	private Scene childScene;
	private IBackground background = new ColorBackground(0, 0, 0);
	private boolean backgroundEnabled = true;

	public void registerTouchArea(ITouchArea pTouchArea) { touchAreas.add(pTouchArea); }

	public boolean unregisterTouchArea(ITouchArea pTouchArea) { return touchAreas.remove(pTouchArea); }

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { onSceneTouchListener = pListener; }

	public void setBackground(IBackground pBackground) { background = pBackground; }

	public void setBackgroundEnabled(boolean pEnabled) { backgroundEnabled = pEnabled; }

	public Scene getChildScene() { return childScene; }

	/** Non-modal: touches the child scene does not handle reach this scene. */
	public void setChildScene(Scene pChildScene) { childScene = pChildScene; }

	public void clearChildScene() { childScene = null; }

	/** The child scene is frozen with this one. */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Scene child = childScene;
		if (child != null && !isIgnoreUpdate()) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** A touch in scene coordinates: the child scene first, then the touch areas (last registered first), then the
	 * scene touch listener. Works while updates are ignored. */
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		if (childScene != null && childScene.onSceneTouchEvent(pEvent)) {
			return true;
		}
		ITouchArea[] areas = touchAreas.toArray(new ITouchArea[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			if (areas[i].contains(pEvent.getX(), pEvent.getY())) {
				float[] local = areas[i].convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
				if (areas[i].onAreaTouched(pEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, pEvent);
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
