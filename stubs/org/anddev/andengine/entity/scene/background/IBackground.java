/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a scene background. */
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
