package br.com.jalrotia.games.surfrock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;

/** Plays the game as a person does: touches on the game view, keys, and time on the main looper. */
final class GameDriver {

	private GameDriver() {
	}

	/** Lets the engine's loop and timers run for that much game time. */
	static void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Utils.checkTouchTime ignores a release within 500 ms of wall-clock time of the last accepted one. */
	static void waitTouchDebounce() throws InterruptedException {
		Thread.sleep(510);
	}

	/** One MotionEvent on the game view, at camera coordinates (the view is 800x480, as the camera). */
	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
		play(0.05);
	}

	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a shape that lies in scene coordinates. */
	static void tap(Activity activity, Shape shape) {
		tap(activity, shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	static boolean back(Activity activity) {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** What an entity shows: itself and its visible children, one line each, depth first. */
	static List<String> shown(IEntity entity) {
		List<String> lines = new ArrayList<String>();
		lines.add(entity.toString());
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (!(child instanceof Shape) || ((Shape) child).isVisible()) {
				lines.addAll(shown(child));
			}
		}
		return lines;
	}

	/** The first shape under the entity whose description holds the text. */
	static Shape find(IEntity entity, String text) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (child instanceof Shape && child.toString().contains(text)) {
				return (Shape) child;
			}
			Shape found = find(child, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
