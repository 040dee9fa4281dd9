/* Stand-in for AndEngine GLES1's multi-touch extension, written for Surf Rock from its callers: every pointer becomes
 * its own touch (a second finger going down or up is ACTION_DOWN or ACTION_UP; a move reports each pointer). */
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;

public class MultiTouchController implements ITouchController {
	public MultiTouchController() throws MultiTouchException {
	}

	@Override
	public boolean onHandleMotionEvent(MotionEvent pEvent, float pScaleX, float pScaleY, Engine pEngine) {
		int action = pEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			boolean handled = false;
			for (int i = 0; i < pEvent.getPointerCount(); i++) {
				handled |= touch(pEvent, i, TouchEvent.ACTION_MOVE, pScaleX, pScaleY, pEngine);
			}
			return handled;
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
			action = TouchEvent.ACTION_UP;
		} else if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
			return false;
		}
		return touch(pEvent, pEvent.getActionIndex(), action, pScaleX, pScaleY, pEngine);
	}

	private static boolean touch(MotionEvent pEvent, int pIndex, int pAction, float pScaleX, float pScaleY, Engine pEngine) {
		return pEngine.onTouchEvent(TouchEvent.obtain(pEvent.getX(pIndex) * pScaleX, pEvent.getY(pIndex) * pScaleY, pAction,
				pEvent.getPointerId(pIndex)));
	}
}
