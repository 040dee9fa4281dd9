/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the game activity.
 * onCreate asks for the engine (onLoadEngine) and shows, full screen, a plain game view whose touches go to the engine, scaled from
 * view pixels to camera coordinates. On the first resume, once onResume has returned, the resources, scene and
 * onLoadComplete are loaded; then on every resume onResumeGame runs and the update loop starts, and on every pause
 * onPauseGame runs and the loop stops. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseGameActivity extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable afterResume = new Runnable() {
		@Override
		public void run() {
			if (!loaded) {
				loaded = true;
				onLoadResources();
				engine.setScene(onLoadScene());
				onLoadComplete();
			}
			gameRunning = true;
			onResumeGame();
			engine.start();
		}
	};
	private final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent pEvent) {
			if (accelerometerListener != null) {
				accelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0]));
			}
		}

		@Override
		public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
		}
	};
	private Engine engine;
	private IAccelerometerListener accelerometerListener;
	private boolean loaded, gameRunning;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onPauseGame() {
	}

	public void onResumeGame() {
	}

	public Engine getEngine() { return engine; }

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		engine = onLoadEngine();
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				int width = getWidth(), height = getHeight();
				if (width == 0 || height == 0) {
					DisplayMetrics metrics = getResources().getDisplayMetrics();
					width = metrics.widthPixels;
					height = metrics.heightPixels;
				}
				engine.onTouch(pEvent, width, height);
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(afterResume);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(afterResume);
		if (gameRunning) {
			gameRunning = false;
			onPauseGame();
		}
		engine.stop();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(afterResume);
		engine.stop();
		disableAccelerometerSensor();
		super.onDestroy();
	}

	/** False where the device has no accelerometer. */
	protected boolean enableAccelerometerSensor(IAccelerometerListener pListener) {
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		accelerometerListener = pListener;
		sensorManager.unregisterListener(sensorListener);
		return sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	protected boolean disableAccelerometerSensor() {
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		boolean wasEnabled = accelerometerListener != null;
		accelerometerListener = null;
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		return wasEnabled;
	}
}
