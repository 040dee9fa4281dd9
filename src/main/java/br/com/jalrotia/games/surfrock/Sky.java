/*
 * Scatters up to 30 cloud sprites, built from four cloud images, across and just beyond the camera
 * near the top of the scene, then scrolls them sideways. loadResources must run before initClouds.
 * moveClouds then sets each cloud's horizontal velocity and wraps any cloud that leaves a
 * 150-pixel margin around the camera to the opposite side.
 */
package br.com.jalrotia.games.surfrock;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sky {
	// =========================================================== 
	// Fields 
	// =========================================================== 
	private LevelController levelController;
	private BitmapTextureAtlas[] cloudTexture;
	private TextureRegion[] cloudRegion;
	private Sprite[] cloudSprite;
	private PhysicsHandler[] cloudPhysics;
	// =========================================================== 
	// Constructors 
	// =========================================================== 
	public Sky(LevelController levelController){
		this.levelController = levelController;
		
		this.cloudTexture = new BitmapTextureAtlas[4];
		this.cloudRegion = new TextureRegion[4];
		// Thirty slots, but initClouds leaves about half of them null.
		this.cloudSprite = new Sprite[30];
		// Parallel to cloudSprite: index i holds the handler that moves cloud i.
		this.cloudPhysics = new PhysicsHandler[this.cloudSprite.length];
	}
	
	// =========================================================== 
	// Methods 
	// =========================================================== 
	public void loadResources(){
		for(int i=0; i < 4; i++){
			this.cloudTexture[i] = new BitmapTextureAtlas(128, 128);
			this.cloudRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloudTexture[i], this.levelController, "gfx/cloud" + (i+1) + ".png", 0, 0);
		}
	}
	
	public void initClouds(){
		for (int i = 0; i < this.cloudSprite.length; i++) {
			// x falls in [-150, width + 150): with an 800-pixel camera, the random value times
			// 1100 gives 0 to 1099, and subtracting 150 gives -150 to 949.
			int valorX = ((int) (Math.random() * (this.levelController.getmCameraWidth() + 300))) - 150;
			int valorY = (int) (Math.random() * 10f);
			// tipo runs from 0 to 7, but only 0 to 3 pick an image, so each slot has an even
			// chance of holding a cloud.
			int tipo = (int) (Math.random() * 8f);
			
			if(tipo < this.cloudRegion.length){
				this.cloudSprite[i] = new Sprite(valorX, valorY, this.cloudRegion[tipo]);
				this.cloudPhysics[i] = new PhysicsHandler(this.cloudSprite[i]);
				this.cloudSprite[i].registerUpdateHandler(this.cloudPhysics[i]);
				this.levelController.getScene().attachChild(this.cloudSprite[i]);	
			}else{
				this.cloudSprite[i] = null;
			}
		}
	}
	
	public void moveClouds(float velocity){
		for (int i = 0; i < this.cloudSprite.length; i++) {
			if(this.cloudSprite[i] != null){
				int valorY = (int) (Math.random() * 10f);
				// A cloud at or past -150 jumps to width + 150, and one at or past width + 150
				// jumps to -150, each with a fresh y from 0 to 9, so clouds loop whichever way
				// they move.
				if(this.cloudSprite[i].getX() <= -150){
					this.cloudSprite[i].setPosition(this.levelController.getmCameraWidth() + 150, valorY);
				}else if(this.cloudSprite[i].getX() >= (this.levelController.getmCameraWidth() + 150)){
					this.cloudSprite[i].setPosition(-150, valorY);
				}
				// Velocity is set again on every call, so a new value takes effect at once;
				// positive moves clouds right.
				this.cloudPhysics[i].setVelocityX(velocity);
			}
		}
	}
	// =========================================================== 
	// Getter & Setter 
	// =========================================================== 
	public Texture[] getCloudTexture() {
		return cloudTexture;
	}
	public Texture getCloudTexture(int index) {
		return cloudTexture[index];
	}	
	public void setCloudTexture(BitmapTextureAtlas[] cloudTexture) {
		this.cloudTexture = cloudTexture;
	}
	public TextureRegion[] getCloudRegion() {
		return cloudRegion;
	}
	public TextureRegion getCloudRegion(int index) {
		return cloudRegion[index];
	}
	public void setCloudRegion(TextureRegion[] cloudRegion) {
		this.cloudRegion = cloudRegion;
	}
	public Sprite[] getCloudSprite() {
		return cloudSprite;
	}
	/**
	 * Returns null for slots that initClouds left empty.
	 */
	public Sprite getCloudSprite(int index) {
		return cloudSprite[index];
	}
	public void setCloudSprite(Sprite[] cloudSprite) {
		this.cloudSprite = cloudSprite;
	}
}
