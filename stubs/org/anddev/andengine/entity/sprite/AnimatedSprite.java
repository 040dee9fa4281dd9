/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a sprite over a tiled
 * region that shows one tile and can step through tiles (durations in ms) as the entity updates. */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Plays tile animations by adding each managed update's elapsed milliseconds and stepping through
 * the frame list, carrying leftover time so that one long update can pass several frames; loops
 * count down until the last frame stays shown and the listener is told. Unlike AndEngine, which
 * draws the chosen tile of its region, this stub only keeps the tile index as a number.
 */
public class AnimatedSprite extends Shape {
	private final TiledTextureRegion tiledTextureRegion;
	private int tileIndex, frame, loopsLeft;
	private long[] frameDurations;
	private int[] frames;
	private float frameMillis;
	private boolean animationRunning;
	private IAnimationListener animationListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		tiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() { return tileIndex; }

	public void setCurrentTileIndex(int pTileIndex) { tileIndex = pTileIndex; }

	public boolean isAnimationRunning() { return animationRunning; }

	public void stopAnimation() { animationRunning = false; }

	/** Loops over all tiles. */
	public void animate(long pFrameDurationEach) {
		long[] durations = new long[tiledTextureRegion.getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		startAnimation(durations, range(0, durations.length - 1), -1, null);
	}

	/** loop=false plays the tiles once. */
	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		startAnimation(pFrameDurations, range(pFirstTileIndex, pLastTileIndex), pLoop ? -1 : 0, null);
	}

	/** loopCount 0 plays the frames once; n plays them n more times. */
	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		startAnimation(pFrameDurations, pFrames, pLoopCount, null);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount, IAnimationListener pAnimationListener) {
		startAnimation(pFrameDurations, pFrames, pLoopCount, pAnimationListener);
	}

	private void startAnimation(long[] pDurations, int[] pFrames, int pLoops, IAnimationListener pListener) {
		frameDurations = pDurations;
		frames = pFrames;
		loopsLeft = pLoops;
		animationListener = pListener;
		frame = 0;
		frameMillis = 0;
		tileIndex = pFrames[0];
		animationRunning = true;
	}

	private static int[] range(int pFirst, int pLast) {
		int[] result = new int[pLast - pFirst + 1];
		for (int i = 0; i < result.length; i++) {
			result[i] = pFirst + i;
		}
		return result;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!animationRunning) {
			return;
		}
		frameMillis += pSecondsElapsed * 1000;
		while (frameMillis >= Math.max(1, frameDurations[frame])) {
			frameMillis -= Math.max(1, frameDurations[frame]);
			if (++frame == frames.length) {
				if (loopsLeft == 0) {
					frame--;
					animationRunning = false;
					if (animationListener != null) {
						animationListener.onAnimationEnd(this);
					}
					return;
				}
				if (loopsLeft > 0) {
					loopsLeft--;
				}
				frame = 0;
			}
			tileIndex = frames[frame];
		}
	}

	@Override
	public String toString() {
		return "AnimatedSprite[" + tiledTextureRegion + " tile " + tileIndex + " at " + getX() + "," + getY()
				+ (isVisible() ? " visible]" : " hidden]");
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
