/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: changes particles over their life. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier extends IParticleInitializer {
}
