/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers. */
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
