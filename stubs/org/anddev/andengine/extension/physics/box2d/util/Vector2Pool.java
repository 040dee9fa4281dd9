/* Stand-in for AndEngine's Box2D extension, written for Surf Rock from its callers: reuses Vector2 objects. */
package org.anddev.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {

	private static final ArrayDeque<Vector2> FREE = new ArrayDeque<Vector2>();

	/** A pooled vector holding a copy of the given one. */
	public static synchronized Vector2 obtain(final Vector2 copyFrom) {
		final Vector2 vector = FREE.isEmpty() ? new Vector2() : FREE.pop();
		return vector.set(copyFrom);
	}

	public static synchronized void recycle(final Vector2 vector) {
		FREE.push(vector);
	}
}
