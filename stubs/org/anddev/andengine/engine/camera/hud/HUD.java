/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a heads-up scene. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD(Camera pCamera) {
		super(pCamera);
	}
}
