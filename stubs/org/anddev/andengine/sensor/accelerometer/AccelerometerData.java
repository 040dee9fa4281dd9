/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: an accelerometer reading
 * (x is the sensor event's first value). */
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float x;

	public AccelerometerData(float pX) {
		x = pX;
	}

	public float getX() { return x; }
}
