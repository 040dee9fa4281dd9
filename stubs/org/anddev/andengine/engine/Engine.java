/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the engine. Its update
 * loop runs on the main looper about 60 times a second while started: queued runOnUpdateThread tasks first (whatever
 * the scene's ignore-update flag), then the engine's update handlers, then the current scene. Touches reach the
 * current scene at once. Nothing is drawn; the managers only record what is loaded. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final Camera camera;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final List<Runnable> updateThreadTasks = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (running) {
				long now = SystemClock.uptimeMillis();
				onUpdate((now - lastFrame) / 1000f);
				lastFrame = now;
				if (running) {
					handler.postDelayed(this, FRAME_MILLIS);
				}
			}
		}
	};
	private ITouchController touchController = Engine::onSingleTouch;
	private Scene scene;
	private boolean running;
	private long lastFrame;

	public Engine(EngineOptions pEngineOptions) {
		camera = pEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() { return textureManager; }

	public FontManager getFontManager() { return fontManager; }

	public SoundManager getSoundManager() { return soundManager; }

	public MusicManager getMusicManager() { return musicManager; }

	public Scene getScene() { return scene; }

	public void setScene(Scene pScene) { scene = pScene; }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }

	public void setTouchController(ITouchController pTouchController) { touchController = pTouchController; }

	/** Runs the task at the start of the next frame. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (updateThreadTasks) {
			updateThreadTasks.add(pRunnable);
		}
	}

	/** Starts the update loop; the first frame is posted at once (0 s elapsed). */
	public void start() {
		if (!running) {
			running = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.post(frame);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	private void onUpdate(float pSecondsElapsed) {
		Runnable[] tasks;
		synchronized (updateThreadTasks) {
			tasks = updateThreadTasks.toArray(new Runnable[0]);
			updateThreadTasks.clear();
		}
		for (Runnable task : tasks) {
			task.run();
		}
		for (IUpdateHandler updateHandler : updateHandlers.toArray(new IUpdateHandler[0])) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	/** A MotionEvent from a view of the given size: view pixels are scaled to camera coordinates. */
	public boolean onTouch(MotionEvent pEvent, int pViewWidth, int pViewHeight) {
		return touchController.onHandleMotionEvent(pEvent, camera.getWidth() / pViewWidth, camera.getHeight() / pViewHeight, this);
	}

	/** A touch in scene (camera) coordinates, given to the current scene. */
	public boolean onTouchEvent(TouchEvent pEvent) {
		return scene != null && scene.onSceneTouchEvent(pEvent);
	}

	/** Without a multi-touch controller only the first pointer counts; a cancel ends the touch. */
	private static boolean onSingleTouch(MotionEvent pEvent, float pScaleX, float pScaleY, Engine pEngine) {
		int action = pEvent.getActionMasked();
		if (action > MotionEvent.ACTION_CANCEL) {
			return false;
		}
		action = action == MotionEvent.ACTION_CANCEL ? TouchEvent.ACTION_UP : action;
		return pEngine.onTouchEvent(TouchEvent.obtain(pEvent.getX() * pScaleX, pEvent.getY() * pScaleY, action, pEvent.getPointerId(0)));
	}
}
