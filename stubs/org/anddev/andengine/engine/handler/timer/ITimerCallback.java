/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a timer's callback. */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
