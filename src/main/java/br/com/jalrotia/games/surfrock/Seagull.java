/*
 * Creates one seagull sprite that starts at the top-left or top-right edge of the camera, choosing
 * the side at random when constructed. loadResources must run before show. show builds a new
 * animated sprite, gives it a dynamic Box2D box body linked by a PhysicsConnector, attaches it to
 * the scene, starts the frame set that matches its direction and plays the seagull sound. All
 * sound playback and stopping goes through the shared SoundHandler.
 */
package br.com.jalrotia.games.surfrock;

import br.com.jalrotia.games.surfrock.sound.Som;
import br.com.jalrotia.games.surfrock.sound.SoundHandler;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Seagull {
	// =========================================================== 
	// Fields 
	// =========================================================== 
	private LevelController levelController;
	private SoundHandler soundHandler;
	
	private boolean show;
	// Posição de inicio na horizontal
	private int initX = 0;
	// Posição de inicio na vertial
	private int initY = 50;
	// negativo: direita para esquerda | positivo: esquerda para direita
	private int linearVelocity = 0;

	private BitmapTextureAtlas seagullTexture;
	private TiledTextureRegion seagullTextureRegion;
	private AnimatedSprite seagullSprite;
	private Body seagullBody;
	private Sound soundTweet;
	private Random random;
	/**
	 * Fixed at 10 and only exposed through getShowTime.
	 */
	private int showTime = 10;

	/**
	 * Starts false and changes only through setHitSeagull.
	 */
	private boolean hitSeagull;
	// =========================================================== 
	// Constructors 
	// =========================================================== 
	public Seagull(LevelController levelController){
		this.levelController = levelController;
		this.random = new Random();
		this.show = false;
		this.setHitSeagull(false);
		
		// nextInt(10) yields 0 to 9, and five of those values are even, so each side is equally
		// likely. An even value starts at the camera's right edge with velocity -3; an odd value
		// starts at x 0 with velocity 3.
		if(random.nextInt(10)%2 == 0){
			this.linearVelocity = -3;
			
			this.initX = this.levelController.getmCameraWidth(); 
		}else{
			this.linearVelocity = 3;
			this.initX = 0;
		}
		
		this.soundHandler = SoundHandler.getInstance();
	}

	public void loadResources(){
		this.seagullTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		// 3 columns by 2 rows give tiles 0 to 5; animate plays tiles 0 to 2 for a positive
		// velocity and 3 to 5 otherwise.
		this.seagullTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.seagullTexture, this.levelController, "gfx/sprite_gaivota.png", 0, 0, 3, 2);
	}
	
	public void show(){
		this.show = true;
		// Each call builds a fresh sprite and body and replaces the stored references.
		this.seagullSprite = new AnimatedSprite(this.initX, this.initY, this.seagullTextureRegion);
		this.seagullSprite.setCurrentTileIndex(1);
		// The box body is sized from the sprite, so it must be created after the sprite exists.
		this.initSeagullBody();
		this.levelController.getScene().attachChild(this.seagullSprite);
		this.animate();
		this.tweet();	
	}
	
	private void initSeagullBody(){
		// Density 0.05 with zero elasticity and zero friction makes a very light body that neither
		// bounces nor grips.
		FixtureDef seagullFixtureDef = PhysicsFactory.createFixtureDef(0.05F, 0, 0);
		this.seagullBody = PhysicsFactory.createBoxBody(this.levelController.getmPhysicsWorld(), this.seagullSprite, BodyDef.BodyType.DynamicBody, seagullFixtureDef);
		// The connector copies the body's position and rotation onto the sprite at each physics
		// step.
		this.levelController.getmPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(seagullSprite, this.seagullBody));
	}
	
	private void animate(){
		if(this.linearVelocity > 0){
			// Each frame shows for 300 ms, and the three-frame cycle loops.
			this.seagullSprite.animate(new long[]{300, 300, 300}, 0, 2, true);
		}else{
			this.seagullSprite.animate(new long[]{300, 300, 300}, 3, 5, true);
		}
	}
	
	private void tweet(){
		this.soundHandler.play(Som.getSoundByID(Som.SEAGULL), 2);
	}
	public void stopTweet(){
		this.soundHandler.stop(Som.getSoundByID(Som.SEAGULL));
	}
	public void cry(){
		this.soundHandler.play(Som.getSoundByID(Som.SEAGULL_DYING));
	}
	public void stopCry(){
		this.soundHandler.stop(Som.getSoundByID(Som.SEAGULL_DYING));
	}
	/**
	 * Stops both the tweet and the dying cry.
	 */
	public void stopSounds(){
		this.stopTweet();
		this.stopCry();
	}
	
	public void removeSprite() {
		// Detachment runs on the update thread. Only the sprite is detached; the body and its
		// connector stay in the physics world.
		this.levelController.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Seagull.this.seagullSprite.detachSelf();
				if (Seagull.this.soundTweet != null) {
					Seagull.this.soundTweet.stop();
				}
			}
		});
	}
	// =========================================================== 
	// Getter & Setter 
	// =========================================================== 
	public BitmapTextureAtlas getSeagullTexture() {
		return seagullTexture;
	}

	public AnimatedSprite getSeagullSprite() {
		return seagullSprite;
	}
	
	public Body getSeagullBody() {
		return seagullBody;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
	public int getLinearVelocity() {
		return linearVelocity;
	}
	public int getShowTime() {
		return showTime;
	}

	public boolean isHitSeagull() {
		return hitSeagull;
	}

	public void setHitSeagull(boolean hitSeagull) {
		this.hitSeagull = hitSeagull;
	}
}
