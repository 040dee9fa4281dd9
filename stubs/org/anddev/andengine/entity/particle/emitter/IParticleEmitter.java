/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: where particles start. */
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
