/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: called every frame. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
