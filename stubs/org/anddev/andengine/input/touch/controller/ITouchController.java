/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: turns a game view's
 * MotionEvent into touch events for the engine. */
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;

public interface ITouchController {
	/** pScaleX/pScaleY turn view pixels into camera units; returns whether the scene handled a touch. */
	boolean onHandleMotionEvent(MotionEvent pEvent, float pScaleX, float pScaleY, Engine pEngine);
}
