/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a frame-rate logger
 * (nothing is drawn, so it logs nothing). */
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
