/*
 * Owns the surfer's animated sprite, its Box2D body and a set of state flags that other game code
 * reads and sets. loadResources must run first to build the 14x8 tiled region, then initSurfer
 * creates and attaches the sprite, then initSurferBody wraps that sprite in a dynamic box body
 * linked by a physics connector. Frame choice depends on the Sea's wave position (waveBalan) and
 * on wave slope. The tube checks compare the sprite's box with the wave foam sprite, all reached
 * through the LevelController.
 */
package br.com.jalrotia.games.surfrock;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Surfer {
	
	private LevelController levelController;
	
	private BitmapTextureAtlas surferTexture;
	private TiledTextureRegion surferTextureRegion;
	
	private AnimatedSprite surferSprite;
	private Body surferBody;
	
	/**
	 * Plain state flags; this class only sets them to false in the constructor and exposes
	 * setters, so their meaning is kept by the code that sets them.
	 */
	private boolean surferInAir;
	private boolean surferInSnap;
	private boolean surferSwimming;
	private float delaySwim;
	private boolean inPosition;
	private boolean surferDown;
	
	/**
	 * Starting Y measured for a 480-pixel-high camera; read it through getSurferInitY, which
	 * scales it.
	 */
	private final int surferInitY = 250;	
	private final int suferSizeDifY = 20; //diferença para verificar surfe dentro do tubo e colisao
	
	//--------------------------------------------------------------------------------------------------------//
	
	public Surfer (LevelController levelController){
		this.levelController = levelController;
		surferInAir = false;
		surferInSnap = false;
		surferSwimming = false;
		delaySwim = 0;
		inPosition = false;
		surferDown = false;
	}
	
	public void loadResources(){
		surferTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
	    // 14 columns by 8 rows of frames; every tile number used in this class indexes into this
	    // grid.
	    surferTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(surferTexture, levelController, "gfx/sprite_surfista.png", 0, 0, 14, 8);
	}
	
	public void initSurfer(Sea sea){
		surferSprite = new AnimatedSprite(0, getSurferInitY(), surferTextureRegion);
		surferSprite.setPosition((levelController.getmCameraWidth()/2)-(surferSprite.getWidth()/2), surferSprite.getY());
		// Picks the starting frame from the current wave position, e.g. waveBalan 1 gives tile 24
		// and waveBalan 2 gives 28.
		surferSprite.setCurrentTileIndex(((sea.getWaveBalan()-1)*4)+24);
		levelController.getScene().attachChild(surferSprite);
	}
	
	public void initSurferBody(){
		final FixtureDef surferFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0, 0);
		// The box size comes from the sprite, so initSurfer must have run first; density 0.5, with
		// no elasticity or friction.
		surferBody = PhysicsFactory.createBoxBody(levelController.getmPhysicsWorld(), surferSprite, BodyDef.BodyType.DynamicBody, surferFixtureDef);
		levelController.getmPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(surferSprite, surferBody));
		surferBody.setFixedRotation(true); // nao gira o surfista
	}
	
	/**
	 * Retorna o tile do surfista de acordo com a inclinacao da onda
	 * (-1 em caso de game over)
	 */
	public int getTileByTan(boolean gameOver, double tan, boolean isDown) {
		// Slope is turned into a tile by dividing by a fixed step and rounding. For example, tan
		// -0.45 gives round(2.005) = 2, and tan 0.45 gives 28 - 2 = 26. tan 0 gives 0, then 28
		// from the first wrap and 0 again from the second. isDown shifts the result by one 28-tile
		// block.
		int tile = 0;
		
		if(gameOver){
			tile = -1;
		} else {		
			if (tan < 0) {
				tile = (int) Math.round(-tan / 0.2243994752564138);
			}
			if (tan > 0) {
				tile = 28 - (int) Math.round(tan / 0.2243994752564138);
			}
			if (tile <= 0) {
				tile += 28;
			}
			if (tile >= 28) {
				tile = 28 - tile;
			}		
			if (isDown) {
				tile += 28;
			}
		}
		
		return tile;
	}
	
	/**
	 * Moves the surfer by plusWaveBalan wave positions, stores the new value in the Sea and
	 * returns it. Positions 1 to 5 each own a seven-frame paddling row starting at 56 + 7 *
	 * (position - 1). Positions 6 to 12 have a single frame, 91 to 97, and any other value leaves
	 * both bounds at 0.
	 */
	public int surferTileSwim(Sea sea, int plusWaveBalan, boolean swim){
		int tileMax = 0;
		int tileMin = 0;
		
		//Atualiza a posicao do surfista
		int surferWaveBalan = (sea.getWaveBalan() + plusWaveBalan);
		sea.setWaveBalan(surferWaveBalan);
		
		//Determina o tile maximo (tileMax) e o tile minimo (tileMin) da remada
		if(surferWaveBalan == 1){
			tileMax = 62;
			tileMin = 56;
		} else if (surferWaveBalan == 2){		
			tileMax = 69;
			tileMin = 63;
		} else if (surferWaveBalan == 3){
			tileMax = 76;
			tileMin = 70;
		} else if (surferWaveBalan == 4){
			tileMax = 83;
			tileMin = 77;
		} else if (surferWaveBalan == 5){			
			tileMax = 90;
			tileMin = 84;
		} else if (surferWaveBalan == 6){
			tileMax = 91;		
			tileMin = tileMax;
		} else if (surferWaveBalan == 7){
			tileMax = 92;		
			tileMin = tileMax;
		} else if (surferWaveBalan == 8){
			tileMax = 93;		
			tileMin = tileMax;
		} else if (surferWaveBalan == 9){
			tileMax = 94;		
			tileMin = tileMax;
		} else if (surferWaveBalan == 10){
			tileMax = 95;		
			tileMin = tileMax;
		} else if (surferWaveBalan == 11){
			tileMax = 96;		
			tileMin = tileMax;
		} else if (surferWaveBalan == 12){
			tileMax = 97;		
			tileMin = tileMax;
		}
		
		if(plusWaveBalan != 0){
			// Shifting by whole rows keeps the same frame within the row, e.g. tile 58 at position
			// 1 moved by +1 becomes 65 at position 2.
			if(surferWaveBalan >= 1 && surferWaveBalan <= 5){
				//Muda de linha na folha de tiles (7 tiles por linha)
				surferSprite.setCurrentTileIndex(surferSprite.getCurrentTileIndex()+(plusWaveBalan*7));
			} else if (surferWaveBalan >= 6 && surferWaveBalan <= 12){
				surferSprite.setCurrentTileIndex(tileMax);
			} 
		}
		
		// Each swim call advances one frame and wraps at the row end: at position 2, tile 69 goes
		// back to 63, while tile 65 goes to 66.
		if(swim){
			if(surferSprite.getCurrentTileIndex() == tileMax){
				surferSprite.setCurrentTileIndex(tileMin);
			} else { 
				surferSprite.setCurrentTileIndex(surferSprite.getCurrentTileIndex() + 1);
			}
		}
		
		return surferWaveBalan;
	}
	
	public void goToPosition() {
		// The start point is read before the modifiers are built, so the whole path is relative to
		// where the sprite is now.
		float surferInitX = surferSprite.getX();
		float surferInitY = surferSprite.getY();
		surferSprite.setRotation(200);
		// First it moves 120 px right and to the start height over 2 s, then turns from 200 to 90
		// degrees in 1 s. It moves back over 2 s and turns to 0 in 1 s, six seconds in all. The
		// listener loops paddle frames 56 to 62 while the sequence runs.
		surferSprite.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						surferSprite.animate(new long[] { 150, 150, 150, 150,
								150, 150, 150 }, 56, 62, true);
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						surferSprite.stopAnimation();
						// On finish it shows the first frame of the paddling row for the current
						// wave position and sets inPosition, which other code can poll.
						surferSprite.setCurrentTileIndex(((levelController
								.getSea().getWaveBalan() - 1) * 7) + 56);
						setInPosition(true);
					}

				}, new MoveModifier(2, surferInitX, surferInitX + 120,
						surferInitY, getSurferInitY()),
				new RotationModifier(1, 200, 90), new MoveModifier(2,
						surferInitX + 120, surferInitX, getSurferInitY(),
						getSurferInitY()),
				new RotationModifier(1, 90, 0)));
	}
	
	public void wipeOut() {		
		// surfista caindo
		if (levelController.getSurferDirection().x > 0) {
			surferSprite.animate(new long[] { 200, 200, 200, 100, 100 }, 107,
					111, false);
		} else {
			surferSprite.animate(new long[] { 200, 200, 200, 100, 100 },
					new int[] { 106, 105, 104, 103, 102 }, 0);
		}	
		

	}

	//-----------------------------------------------------------------------------------//
	// Getters and Setters
	//-----------------------------------------------------------------------------------//
	public Texture getSurferTexture() {
		return surferTexture;
	}

	public void setSurferTexture(BitmapTextureAtlas surferTexture) {
		this.surferTexture = surferTexture;
	}

	public TiledTextureRegion getSurferTextureRegion() {
		return surferTextureRegion;
	}

	public void setSurferTextureRegion(
			TiledTextureRegion surferTextureRegion) {
		this.surferTextureRegion = surferTextureRegion;
	}


	public Body getSurferBody() {
		return surferBody;
	}

	public void setSurferBody(Body surferBody) {
		this.surferBody = surferBody;
	}

	public AnimatedSprite getSurferSprite() {
		return surferSprite;
	}

	public void setSurferSprite(AnimatedSprite surferSprite) {
		this.surferSprite = surferSprite;
	}
	

	public boolean isSurferInAir() {
		return surferInAir;
	}

	public boolean isSurferInTube(){
		// The horizontal test uses the sprite's center; the vertical test shrinks the sprite by
		// suferSizeDifY at top and bottom.
		float surferX = surferSprite.getX() + surferSprite.getWidth()/2;
		float surferSizeY = surferSprite.getY() + getSuferSizeDifY();
		float surferSizeDifY = surferSprite.getY() + surferSprite.getHeight() - getSuferSizeDifY(); 
		// The top of the foam is taken as its unscaled bottom minus its scaled height.
		float waveBottomFoanY = levelController.getSea().getWaveFoanSprite().getY() + levelController.getSea().getWaveFoanSprite().getHeight() - (levelController.getSea().getWaveFoanSprite().getHeightScaled());
		float waveFoanHeight = levelController.getSea().getWaveFoanSprite().getHeightScaled();
		float waveFolanX =  levelController.getSea().getWaveFoanSprite().getX();
		float waveFoanWidth = levelController.getSea().getWaveFoanSprite().getWidth(); 
		// Only half the edge is trimmed here, while isSurferHitTube trims the full edge, so the
		// two tests use different margins at the wave's end.
		float waveFoanEdgeSize =  levelController.getWaveFoanEdgeSize()/2; 
			
		//verifica se a onda está para direita ou para esquerda de acordo com a direcao da onda da praia
		if(levelController.getBeachSelected().getWaveDirection() > 0){
			//onda para a direita
			return surferX > waveFolanX && surferX < waveFolanX+waveFoanWidth-waveFoanEdgeSize && surferSizeY > waveBottomFoanY && surferSizeDifY < waveBottomFoanY+waveFoanHeight;			
		} else {
			//onda para a esquerda
			return surferX > waveFolanX+waveFoanEdgeSize && surferX < waveFolanX+waveFoanWidth && surferSizeY > waveBottomFoanY && surferSizeDifY < waveBottomFoanY+waveFoanHeight;						
		}
	}
	
	/**
	 * A hit is any of three cases, the first being that the surfer's center lies left of the
	 * foam's middle for a right-moving wave, or right of it otherwise. The second is that the
	 * trimmed top is within 50 px above the foam top while over the foam. The third is that the
	 * trimmed bottom is below the foam bottom while over the foam minus its edge.
	 */
	public boolean isSurferHitTube(){
		float surferX = surferSprite.getX() + surferSprite.getWidth()/2;
		float surferSizeY = surferSprite.getY() + getSuferSizeDifY();
		float surferSizeDifY = surferSprite.getY() + surferSprite.getHeight() - getSuferSizeDifY(); 
		float waveBottomFoanY = levelController.getSea().getWaveFoanSprite().getY() + levelController.getSea().getWaveFoanSprite().getHeight() - (levelController.getSea().getWaveFoanSprite().getHeightScaled());
		float waveFoanHeight = levelController.getSea().getWaveFoanSprite().getHeightScaled();
		float waveFolanX =  levelController.getSea().getWaveFoanSprite().getX();
		float waveFoanWidth = levelController.getSea().getWaveFoanSprite().getWidth(); 
		float waveFoanEdgeSize =  levelController.getWaveFoanEdgeSize(); 
		
		boolean hit = false;
		
		//verifica se a onda está para direita ou para esquerda de acordo com a direcao da onda da praia
		if(levelController.getBeachSelected().getWaveDirection() > 0){
			//onda para a direita
			hit = surferX < waveFolanX+waveFoanWidth/2 || 
					(surferX > waveFolanX && surferX < waveFolanX + waveFoanWidth && 
					surferSizeY < waveBottomFoanY && surferSizeY > waveBottomFoanY - 50) ||
					(surferX > waveFolanX && surferX < waveFolanX+waveFoanWidth-waveFoanEdgeSize && surferSizeDifY > waveBottomFoanY+waveFoanHeight);			
		} else {
			//onda para a esquerda
			hit = surferX > waveFolanX+waveFoanWidth/2 ||
					(surferX > waveFolanX && surferX < waveFolanX + waveFoanWidth && 
					surferSizeY < waveBottomFoanY && surferSizeY > waveBottomFoanY - 50) ||
					(surferX > waveFolanX+waveFoanEdgeSize && surferX < waveFolanX+waveFoanWidth && surferSizeDifY > waveBottomFoanY+waveFoanHeight);						
		}	
		
		
		return hit;
	}
	
	public boolean isSurferUnderWave(){
		float waveBottomY = levelController.getSea().getWaveSprite().getY() + levelController.getSea().getWaveSprite().getHeight();
		float surferY = levelController.getSurfer().getSurferSprite().getY() + levelController.getSurfer().getSurferSprite().getHeight();
		
		// The surfer is under the wave when the sprite's bottom, lifted by three times
		// suferSizeDifY (60 px), is still below the wave sprite's bottom. For example, wave bottom
		// 300 and sprite bottom 361 give 301 > 300, true.
		return surferY - (getSuferSizeDifY() * 3) > waveBottomY;
	}
	
	public void setSurferInAir(boolean surferInAir) {
		this.surferInAir = surferInAir;
	}

	public boolean isSurferSwimming() {
		return surferSwimming;
	}

	public void setSurferSwimming(boolean surferSwimming) {
		this.surferSwimming = surferSwimming;
	}

	public float getDelaySwim() {
		return delaySwim;
	}

	public void setDelaySwim(float delaySwim) {
		this.delaySwim = delaySwim;
	}

	public boolean isSurferInSnap() {
		return surferInSnap;
	}

	public void setSurferInSnap(boolean surferInSnap) {
		this.surferInSnap = surferInSnap;
	}

	public boolean isInPosition() {
		return inPosition;
	}

	public void setInPosition(boolean inPosition) {
		this.inPosition = inPosition;
	}

	public boolean isSurferDown() {
		return surferDown;
	}

	public void setSurferDown(boolean surferDown) {
		this.surferDown = surferDown;
	}

	public int getSurferInitY() {
		// Scales to the real camera height, e.g. height 500 gives 250 * 500 / 480 = 260.4, cast
		// down to 260.
		return (int) (surferInitY * (levelController.getmCameraHeight()/ 480f)); //pixel relative to ratio
	}
	
	public int getSuferSizeDifY() {
		return suferSizeDifY; 
	}
}
