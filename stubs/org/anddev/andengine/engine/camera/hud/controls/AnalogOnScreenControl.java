/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the analog stick. A
 * quick tap (released within 200 ms) also reports onControlClick. */
package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	private final IAnalogOnScreenControlListener listener;

	public AnalogOnScreenControl(float pX, float pY, Camera pCamera, TextureRegion pBaseRegion, TextureRegion pKnobRegion,
			float pTimeBetweenUpdates, IAnalogOnScreenControlListener pListener) {
		super(pX, pY, pCamera, pBaseRegion, pKnobRegion, pTimeBetweenUpdates, pListener);
		listener = pListener;
	}

	@Override
	void onControlReleased(long pHeldMillis) {
		if (pHeldMillis < 200) {
			listener.onControlClick(this);
		}
	}

	public interface IAnalogOnScreenControlListener extends BaseOnScreenControl.IOnScreenControlListener {
		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}
}
