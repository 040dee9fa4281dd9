/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a particle system. Particles
 * are visuals only, so none are spawned: it keeps its emitter, initializers, modifiers and spawn flag. */
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Only toString reads the settings, showing texture, emitter and spawn flag.
 */
public class ParticleSystem extends Entity {
	private final IParticleEmitter emitter;
	private final float rateMinimum, rateMaximum;
	private final int particlesMaximum;
	private final TextureRegion textureRegion;
	private final List<IParticleInitializer> initializers = new ArrayList<>();
	private final List<IParticleModifier> modifiers = new ArrayList<>();
	private boolean particlesSpawnEnabled = true;

	public ParticleSystem(IParticleEmitter pEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum,
			TextureRegion pTextureRegion) {
		emitter = pEmitter;
		rateMinimum = pRateMinimum;
		rateMaximum = pRateMaximum;
		particlesMaximum = pParticlesMaximum;
		textureRegion = pTextureRegion;
	}

	/**
	 * Empty in this stub, unlike AndEngine, which sets the OpenGL blend function used to draw the
	 * particles.
	 */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	public void addParticleInitializer(IParticleInitializer pInitializer) { initializers.add(pInitializer); }

	public void addParticleModifier(IParticleModifier pModifier) { modifiers.add(pModifier); }

	public void setParticlesSpawnEnabled(boolean pEnabled) { particlesSpawnEnabled = pEnabled; }

	@Override
	public String toString() {
		return "ParticleSystem[" + textureRegion + " " + emitter + (particlesSpawnEnabled ? " spawning]" : " not spawning]");
	}
}
