/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: sets up a new particle. */
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
