/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a touch in scene
 * coordinates. The actions are MotionEvent's values. */
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

	private final float x, y;
	private final int action, pointerID;

	private TouchEvent(float pX, float pY, int pAction, int pPointerID) {
		x = pX;
		y = pY;
		action = pAction;
		pointerID = pPointerID;
	}

	public static TouchEvent obtain(float pX, float pY, int pAction, int pPointerID) {
		return new TouchEvent(pX, pY, pAction, pPointerID);
	}

	public float getX() { return x; }

	public float getY() { return y; }

	public int getAction() { return action; }

	public int getPointerID() { return pointerID; }

	@Override
	public String toString() { return "TouchEvent[" + action + " at " + x + "," + y + " pointer " + pointerID + "]"; }
}
