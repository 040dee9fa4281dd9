/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a scene laid out in
 * camera coordinates (the same as scene coordinates here, as the camera never moves). */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	private final Camera camera;

	public CameraScene(Camera pCamera) {
		camera = pCamera;
	}
}
