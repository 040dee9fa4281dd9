/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a change over time. */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Moves the modifier on by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();
}
