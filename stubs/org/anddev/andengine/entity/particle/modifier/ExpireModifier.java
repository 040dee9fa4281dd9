/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: ends particles after a lifetime. */
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	private final float lifeTime;

	public ExpireModifier(float pLifeTime) {
		lifeTime = pLifeTime;
	}
}
