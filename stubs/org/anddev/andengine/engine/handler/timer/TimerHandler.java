/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: calls back once the
 * given seconds have passed (at most once per frame), and again every period if it resets itself. */
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float seconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	private float elapsed;
	private boolean done;

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		seconds = pTimerSeconds;
		autoReset = pAutoReset;
		callback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (done) {
			return;
		}
		elapsed += pSecondsElapsed;
		if (elapsed >= seconds) {
			if (autoReset) {
				elapsed -= seconds;
			} else {
				done = true;
			}
			callback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		elapsed = 0;
		done = false;
	}
}
