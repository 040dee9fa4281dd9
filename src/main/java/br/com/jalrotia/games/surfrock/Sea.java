/*
 * Builds the animated wave, the foam drawn over it, and a small particle system of little waves
 * placed near the level's sea line. loadResources must run first to create the texture regions.
 * Then initWave, initFoan and initWaveParticleSystem each build a sprite or system and attach it
 * to the level controller's scene. The wave and foam sprites each get a PhysicsHandler, so
 * velocity or acceleration set on those handlers moves the sprites on every engine update.
 * animate, startGameMode2 and restartWave all work on sprites that only exist after the init
 * methods, and most other fields are plain state kept for callers through getters and setters.
 */
package br.com.jalrotia.games.surfrock;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Sea {
	// =========================================================== 
	// Fields 
	// =========================================================== 
	private LevelController levelController;
	/**
	 * Null until initWave runs; animate, startGameMode2 and restartWave dereference it directly.
	 */
	private AnimatedSprite waveSprite;
	/**
	 * Null until initFoan runs; animate and startGameMode2 dereference it directly.
	 */
	private AnimatedSprite waveFoanSprite;
	private BitmapTextureAtlas waveTexture;
	private TiledTextureRegion waveTextureRegion;
	private BitmapTextureAtlas waveFoanTexture;
	private TiledTextureRegion waveFoanTextureRegion;
	/**
	 * Reset to 0 by the constructor and by restartWave; otherwise changed only through its setter.
	 */
	private float waveScaleRatio;
	/**
	 * Starts at 4 from the constructor; the shown methods only store and return it.
	 */
	private int waveBalan;
	private float waveBalanTime;
	/**
	 * waveForceX, waveScaleY and foanAgilityX are not set in the constructor, so they hold Java's
	 * default 0 until a caller uses their setters.
	 */
	private float waveForceX;
	private float waveScaleY;
	private float foanAgilityX;
	private boolean nextWaveReady;
	
	/**
	 * Created in initFoan and registered on the foam sprite, so any velocity or acceleration set
	 * on it moves the foam each update.
	 */
	private PhysicsHandler waveFoanPhysics;
	/**
	 * Created in initWave; startGameMode2 and restartWave zero its vertical velocity to stop the
	 * wave rising or falling.
	 */
	private PhysicsHandler wavePhysics;
	
	private BitmapTextureAtlas waveParticleTexture;
	private TextureRegion waveParticleTextureRegion;
	/**
	 * The system and its emitter stay null until initWaveParticleSystem runs, and
	 * animateSmallWaves needs the emitter.
	 */
	private ParticleSystem waveParticleSystem;
	private PointParticleEmitter waveParticleEmitter;
	
	private int nextWaveTime;
	private int nextWaveCont;
	
	// =========================================================== 
	// Constructors 
	// =========================================================== 
	
	public Sea(LevelController levelController){
		this.levelController = levelController;
		// Every tracked value starts from a known default here, because the sprites and textures
		// only exist after loadResources and the init methods.
		this.setWaveScaleRatio(0);
		this.setWaveBalan(4);
		this.setWaveBalanTime(0);
		this.setNextWaveReady(false);
		this.setNextWaveCont(0);
		this.setNextWaveTime(0);
	}

	/**
	 * Loops through the three stacked frames of each sprite at 100 ms per frame; call only after
	 * initWave and initFoan.
	 */
	public void animate(){
		waveSprite.animate(100);
		waveFoanSprite.animate(100);
	}
	
	public void loadResources(){
		
		this.waveTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		// A 1-column by 3-row grid, so the sheet holds three frames stacked vertically; the
		// beach's wave colour is appended to the file name, picking one sheet per beach.
		this.waveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(waveTexture, this.levelController, "gfx/sprite_onda" + this.levelController.getBeachSelected().getWaveColor() + ".png", 0, 0, 1, 3);
		
		// A negative wave direction picks the right-hand foam image, while zero or positive keeps
		// the left-hand one; initFoan uses the same test for the start position.
		String foanFile = "sprite_espuma_left.png";
		if(this.levelController.getBeachSelected().getWaveDirection() < 0){
			foanFile = "sprite_espuma_right.png";	
		}
		this.waveFoanTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		this.waveFoanTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(waveFoanTexture, this.levelController, "gfx/"+foanFile, 0, 0, 1, 3);
		
		// Premultiplied-alpha bilinear filtering suits the soft particle image, which
		// initWaveParticleSystem draws with additive blending.
		this.waveParticleTexture = new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.waveParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.waveParticleTexture, this.levelController, "gfx/small_wave_particle.png", 0, 0);	
	}
	
	public void initWave(){
		this.waveSprite = new AnimatedSprite(0, 250, waveTextureRegion);
		// Scaling about the bottom edge makes a growing scaleY raise the wave upward from its base
		// instead of from its centre.
		this.waveSprite.setScaleCenterY(waveSprite.getHeight());
		this.waveSprite.setCurrentTileIndex(0);
		this.wavePhysics = new PhysicsHandler(waveSprite);
		// Registering the handler is what makes velocity and acceleration set on wavePhysics take
		// effect each update.
		this.waveSprite.registerUpdateHandler(wavePhysics);
		this.levelController.getScene().attachChild(this.waveSprite);
	}
	
	public void initFoan(){
		this.waveFoanSprite = new AnimatedSprite(0, 250, waveFoanTextureRegion);
		this.waveFoanSprite.setScaleCenterY(waveFoanSprite.getHeight());
		// Foam starts just outside the camera: with a 512-pixel-wide sprite and an 800-pixel
		// camera, x is -512 for a non-negative direction, or 800 when the direction is negative.
		float initialPosX = -waveFoanSprite.getWidth();
		if(this.levelController.getBeachSelected().getWaveDirection() < 0){
			initialPosX = this.levelController.getmCameraWidth();
		}
		this.waveFoanSprite.setPosition(initialPosX, this.waveFoanSprite.getY());
		// Foam is drawn at 70% opacity over the wave.
		this.waveFoanSprite.setAlpha(0.7f);
		this.waveFoanSprite.setCurrentTileIndex(0);
        this.waveFoanPhysics = new PhysicsHandler(waveFoanSprite);
        this.waveFoanSprite.registerUpdateHandler(waveFoanPhysics);
		this.levelController.getScene().attachChild(this.waveFoanSprite);
	}
	
	public void initWaveParticleSystem(){
		// This centre holds only until animateSmallWaves first moves the emitter.
		this.waveParticleEmitter = new PointParticleEmitter(400, 300);
		// Minimum and maximum spawn rate are both 1 per second, with a cap of 20 particles; each
		// particle expires after 10 s, so about 10 are alive at a time and the cap is not reached.
		this.waveParticleSystem = new ParticleSystem(this.waveParticleEmitter, 1, 1, 20, waveParticleTextureRegion);
        // GL_ONE as the destination factor adds each particle's colour onto what is behind it, so
        // dark pixels add nothing and bright ones lighten the water.
        this.waveParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                
        // Each particle drifts between -2 and 2 px/s sideways and 10 to 20 px/s downward, and the
        // acceleration of 5 px/s² speeds up that fall.
        this.waveParticleSystem.addParticleInitializer(new VelocityInitializer(-2, 2, 10, 20));
        this.waveParticleSystem.addParticleInitializer(new AccelerationInitializer(0, 5));
        
        // Width grows from 0 to 6 times in the first 0.25 s while height stays at 1; the next
        // modifier then widens it from 6 to 8 times until 10 s, giving a flat, stretched streak.
        this.waveParticleSystem.addParticleModifier(new ScaleModifier(0F, 6F, 1F, 1F, 0F, 0.25F));
        this.waveParticleSystem.addParticleModifier(new ScaleModifier(6F, 8F, 1F, 1F, 0.25F, 10F));
        // A lifetime of 10 s matches the end time of the scale, colour and alpha modifiers.
        this.waveParticleSystem.addParticleModifier(new ExpireModifier(10F));

        // Red rises from 0 to 1, and green and blue from 0 to 0.7, over the 10 s life; under
        // additive blending the black start adds nothing, so each particle fades in.
        this.waveParticleSystem.addParticleModifier(new ColorModifier(0, 1, 0, 0.7f, 0, 0.7f, 0, 10));
        // Alpha stays at 1 until 8 s, then falls to 0 by 10 s, so the fade-out ends exactly as the
        // particle expires.
        this.waveParticleSystem.addParticleModifier(new AlphaModifier(1, 0, 8, 10));

        
        this.waveParticleSystem.setParticlesSpawnEnabled(true);
        	
        this.levelController.getScene().attachChild(this.waveParticleSystem);
	}
	
	public void animateSmallWaves(){
		// Moves the emitter to a random x across the camera width, 30 pixels above the level's sea
		// distance. With an 800-pixel camera and sea distance 400, later particles spawn between x
		// 0 and 800 at y 370. Needs initWaveParticleSystem first.
		this.waveParticleEmitter.setCenter(randomNumber(0, this.levelController.getmCameraWidth()), this.levelController.getSeaDistance() - 30);
	}
	
	private float randomNumber(float min, float max) {
		// Math.random lies in [0, 1), so the result lies in [min, max); equal bounds return min.
		return (float) (Math.random() * (max - min)) + min;
	}
	
	public void startGameMode2(){
		// Stops the wave's vertical motion, then shows the foam with the wave's current height
		// scale and y so it sits on the wave, keeping the foam's own x.
		this.wavePhysics.setVelocityY(0);
    	this.wavePhysics.setAccelerationY(0);
        
        this.waveFoanSprite.setVisible(true);
        
        this.waveFoanSprite.setScaleY(this.waveSprite.getScaleY());
        this.waveFoanSprite.setPosition(this.waveFoanSprite.getX(), this.waveSprite.getY());
	}
	
	public void restartWave(int seaDistance){
		// Collapses the wave to zero height and full transparency and puts its top at seaDistance
		// minus its height, so its bottom edge, the scale centre, lies on the sea line. With
		// seaDistance 400 and height 300, y becomes 100 and the wave grows upward from 400.
		this.waveScaleRatio = 0;
		this.wavePhysics.setVelocityY(0);
		this.waveSprite.setScaleY(0);
		this.waveSprite.setAlpha(0);
		this.waveSprite.setPosition(this.waveSprite.getX(), seaDistance - this.waveSprite.getHeight());
	}
	
	// =========================================================== 
	// Getter & Setter 
	// =========================================================== 
	
	public float getWaveScaleRatio() {
		return waveScaleRatio;
	}

	public void setWaveScaleRatio(float waveScaleRatio) {
		this.waveScaleRatio = waveScaleRatio;
	}

	public int getWaveBalan() {
		return waveBalan;
	}

	public void setWaveBalan(int waveBalan) {
		this.waveBalan = waveBalan;
	}

	public float getWaveBalanTime() {
		return waveBalanTime;
	}

	public void setWaveBalanTime(float waveBalanTime) {
		this.waveBalanTime = waveBalanTime;
	}

	/**
	 * Returns the stored atlas as its Texture supertype.
	 */
	public Texture getWaveTexture() {
		return waveTexture;
	}

	public void setWaveTexture(BitmapTextureAtlas waveTexture) {
		this.waveTexture = waveTexture;
	}

	public TiledTextureRegion getWaveTextureRegion() {
		return waveTextureRegion;
	}

	public void setWaveTextureRegion(TiledTextureRegion waveTextureRegion) {
		this.waveTextureRegion = waveTextureRegion;
	}

	public AnimatedSprite getWaveSprite() {
		return waveSprite;
	}

	public void setWaveSprite(AnimatedSprite waveSprite) {
		this.waveSprite = waveSprite;
	}

	public Texture getWaveFoanTexture() {
		return waveFoanTexture;
	}

	public void setWaveFoanTexture(BitmapTextureAtlas waveFoanTexture) {
		this.waveFoanTexture = waveFoanTexture;
	}

	public TiledTextureRegion getWaveFoanTextureRegion() {
		return waveFoanTextureRegion;
	}

	public void setWaveFoanTextureRegion(TiledTextureRegion waveFoanTextureRegion) {
		this.waveFoanTextureRegion = waveFoanTextureRegion;
	}

	public AnimatedSprite getWaveFoanSprite() {
		return waveFoanSprite;
	}

	public void setWaveFoanSprite(AnimatedSprite waveFoanSprite) {
		this.waveFoanSprite = waveFoanSprite;
	}

	public void setWavePhysics(PhysicsHandler wavePhysics) {
		this.wavePhysics = wavePhysics;
	}

	public PhysicsHandler getWavePhysics() {
		return wavePhysics;
	}

	public void setWaveFoanPhysics(PhysicsHandler waveFoanPhysics) {
		this.waveFoanPhysics = waveFoanPhysics;
	}

	public PhysicsHandler getWaveFoanPhysics() {
		return waveFoanPhysics;
	}

	public void setWaveForceX(float waveForceX) {
		this.waveForceX = waveForceX;
	}

	public float getWaveForceX() {
		return waveForceX;
	}

	public void setWaveScaleY(float waveScaleY) {
		this.waveScaleY = waveScaleY;
	}

	public float getWaveScaleY() {
		return waveScaleY;
	}

	public void setFoanAgilityX(float foanAgilityX) {
		this.foanAgilityX = foanAgilityX;
	}

	public float getFoanAgilityX() {
		return foanAgilityX;
	}

	public boolean isNextWaveReady() {
		return nextWaveReady;
	}

	public void setNextWaveReady(boolean nextWaveReady) {
		this.nextWaveReady = nextWaveReady;
	}

	public BitmapTextureAtlas getWaveParticleTexture() {
		return waveParticleTexture;
	}

	public void setWaveParticleTexture(BitmapTextureAtlas waveParticleTexture) {
		this.waveParticleTexture = waveParticleTexture;
	}

	public TextureRegion getWaveParticleTextureRegion() {
		return waveParticleTextureRegion;
	}

	public void setWaveParticleTextureRegion(
			TextureRegion waveParticleTextureRegion) {
		this.waveParticleTextureRegion = waveParticleTextureRegion;
	}

	public ParticleSystem getWaveParticleSystem() {
		return waveParticleSystem;
	}

	public void setWaveParticleSystem(ParticleSystem waveParticleSystem) {
		this.waveParticleSystem = waveParticleSystem;
	}

	public PointParticleEmitter getWaveParticleEmitter() {
		return waveParticleEmitter;
	}

	public void setWaveParticleEmitter(PointParticleEmitter waveParticleEmitter) {
		this.waveParticleEmitter = waveParticleEmitter;
	}

	public int getNextWaveTime() {
		return nextWaveTime;
	}

	public void setNextWaveTime(int nextWaveTime) {
		this.nextWaveTime = nextWaveTime;
	}

	public int getNextWaveCont() {
		return nextWaveCont;
	}

	public void setNextWaveCont(int nextWaveCont) {
		this.nextWaveCont = nextWaveCont;
	}
	
	
	
	
}
