/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: an on-screen control
 * (a base sprite with a knob centred on it). A touch going down inside the base holds the control: the knob follows
 * it and the listener gets values in [-1, 1] every timeBetweenUpdates seconds, then (0, 0) on release. Touches the
 * control does not hold fall through to the parent scene. */
package org.anddev.andengine.engine.camera.hud.controls;

import android.os.SystemClock;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class BaseOnScreenControl extends HUD {
	private final Sprite controlBase, controlKnob;
	private final IOnScreenControlListener listener;
	private final float timeBetweenUpdates;
	private float valueX, valueY, sinceUpdate;
	private int pointerID = -1;
	private long downTime;

	public BaseOnScreenControl(float pX, float pY, Camera pCamera, TextureRegion pBaseRegion, TextureRegion pKnobRegion,
			float pTimeBetweenUpdates, IOnScreenControlListener pListener) {
		super(pCamera);
		controlBase = new Sprite(pX, pY, pBaseRegion);
		controlKnob = new Sprite(0, 0, pKnobRegion);
		listener = pListener;
		timeBetweenUpdates = pTimeBetweenUpdates;
		attachChild(controlBase);
		attachChild(controlKnob);
		refreshControlKnobPosition();
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (pointerID >= 0 && (sinceUpdate += pSecondsElapsed) >= timeBetweenUpdates) {
					sinceUpdate = Math.max(0, Math.min(sinceUpdate - timeBetweenUpdates, timeBetweenUpdates));
					listener.onControlChange(BaseOnScreenControl.this, valueX, valueY);
				}
			}

			@Override
			public void reset() {
			}
		});
	}

	public Sprite getControlBase() { return controlBase; }

	public Sprite getControlKnob() { return controlKnob; }

	/** Centres the knob on the point of the (scaled) base that the current value points at. */
	public void refreshControlKnobPosition() {
		float halfWidth = controlBase.getWidth() / 2, halfHeight = controlBase.getHeight() / 2;
		float[] p = controlBase.convertLocalToSceneCoordinates(halfWidth * (1 + valueX), halfHeight * (1 + valueY));
		controlKnob.setPosition(p[0] - controlKnob.getWidth() / 2, p[1] - controlKnob.getHeight() / 2);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		int action = pEvent.getAction();
		if (pointerID < 0 && action == TouchEvent.ACTION_DOWN && controlBase.contains(pEvent.getX(), pEvent.getY())) {
			pointerID = pEvent.getPointerID();
			downTime = SystemClock.uptimeMillis();
			sinceUpdate = 0;
		} else if (pointerID < 0 || pEvent.getPointerID() != pointerID) {
			return super.onSceneTouchEvent(pEvent);
		}
		if (action == TouchEvent.ACTION_UP) {
			pointerID = -1;
			valueX = valueY = 0;
			refreshControlKnobPosition();
			listener.onControlChange(this, 0, 0);
			onControlReleased(SystemClock.uptimeMillis() - downTime);
		} else {
			float[] local = controlBase.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
			valueX = clamp(local[0] / (controlBase.getWidth() / 2) - 1);
			valueY = clamp(local[1] / (controlBase.getHeight() / 2) - 1);
			refreshControlKnobPosition();
		}
		return true;
	}

	void onControlReleased(long pHeldMillis) {
	}

	private static float clamp(float pValue) {
		return Math.max(-1, Math.min(1, pValue));
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
