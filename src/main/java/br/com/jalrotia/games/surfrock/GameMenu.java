/*
 * Runs the game's start screen: a main menu scene with play, settings and quit buttons, and a
 * beach selection scene over a world map. The engine hooks run in order: onLoadEngine sizes the
 * camera, onLoadResources loads every texture and font, onLoadScene builds both scenes, and
 * onLoadComplete starts the menu music. The beachSelected index, the beachs array and isGameMenu
 * are shared by the touch handlers, the back key and drawBeachPoint. A beach can be played only if
 * it is the first one or the beach before it has been cleared, and the chosen Beach is handed to
 * LevelController.
 */
package br.com.jalrotia.games.surfrock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import br.com.jalrotia.games.surfrock.entity.Objective;
import br.com.jalrotia.games.surfrock.license.LicenseCheckActivity;
import br.com.jalrotia.games.surfrock.sound.MusicHandler;
import br.com.jalrotia.games.surfrock.sound.Musica;
import br.com.jalrotia.games.surfrock.util.Beachs;
import br.com.jalrotia.games.surfrock.util.PlayerProfileManager;
import br.com.jalrotia.games.surfrock.util.Utils;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class GameMenu extends LicenseCheckActivity implements Scene.IOnSceneTouchListener {
	

	private static final long serialVersionUID = 3648179589164781147L;
	/**
	 * Static flag for the lite build: when true, onLoadEngine skips checkLicense and the play
	 * button refuses any beach from index 2 onward.
	 */
	public static boolean isLite = false;

	/**
	 * Set to the running instance in onLoadEngine and returned by getInstance; it stays null until
	 * that hook has run.
	 */
	static GameMenu gameLogicController;

	/**
	 * Starting camera size. The width stays fixed, while onLoadEngine may change the height to
	 * match the display's aspect ratio.
	 */
	private int mCameraWidth = 800;
	private int mCameraHeight = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera camera;
	
	Scene beachMenuScene;
	private AnimatedSprite mMenuSettingsSprite;
	private AnimatedSprite mMenuQuitSprite;
	private AnimatedSprite mMenuPlaySprite;

	private BitmapTextureAtlas mMenuSettingsTexture;
	protected TiledTextureRegion mMenuSettingsTextureRegion;

	private BitmapTextureAtlas mMenuPlayTexture;
	protected TiledTextureRegion mMenuPlayTextureRegion;

	private BitmapTextureAtlas mMenuQuitTexture;
	protected TiledTextureRegion mMenuQuitTextureRegion;

	private BitmapTextureAtlas mBeachPointerTexture;
	private TextureRegion mBeachPointerTextureRegion;
	
	private Sprite beachPoint;

	public BitmapTextureAtlas mBackgroundTexture;
	public TextureRegion mBackgroundRegion;
	public Sprite mBackground;
	
	private Sprite mMapa;
	private TextureRegion mMapaRegion;
	private BitmapTextureAtlas mMapaTexture;
	
	private BitmapTextureAtlas mGreenVTexture;
	private TextureRegion mGreenVTextureRegion;
	private BitmapTextureAtlas mRedXTexture;
	private TextureRegion mRedXTextureRegion;
	
	private BitmapTextureAtlas mLevelChooseBackTexture;	
	private TiledTextureRegion mLevelChooseBackTextureRegion;
	private AnimatedSprite mLevelChooseBackSprite;
	
	private BitmapTextureAtlas mLevelChoosePlayTexture;	
	private TiledTextureRegion mLevelChoosePlayTextureRegion;
	private AnimatedSprite mLevelChoosePlaySprite;
	
	private BitmapTextureAtlas mLevelChooseNextTexture;	
	private TiledTextureRegion mLevelChooseNextTextureRegion;
	private AnimatedSprite mLevelChooseNextSprite;
	
	private BitmapTextureAtlas mLockedTexture;	
	private TextureRegion mLockedTextureRegion;
	private Sprite lockedSprite;

	private Musica mMusica;
	private MusicHandler mMusicHandler;

	Scene gameMenuScene;
	private boolean gamePaused;

	private Font mFont;
	private Font mFontSmall;
	private Texture mFontTexture;
	private Texture mFontSmallTexture;

	private Engine mEngine;
	/**
	 * True while the main menu scene is showing. The play button sets it false and the back key
	 * sets it true again, so it decides which scene onLoadScene returns and what the back key
	 * does.
	 */
	private boolean isGameMenu = true;
	
	/**
	 * Index into beachs for the beach on show. The back and next handlers keep it within 0 to
	 * beachs.length - 1.
	 */
	private int beachSelected = 0;
	
	private Text beachName;
	private Text objective1Text;
	private Text objective2Text;
	private Text objective3Text;
	
	private Sprite objective1Image;
	private Sprite objective2Image;
	private Sprite objective3Image;
	
	private SharedPreferences preference;
	
	private PlayerProfileManager profileManager;
	
	/**
	 * The array order is the order the back and next buttons step through. Each entry is unlocked
	 * by the objectives of the entry before it, so reordering it changes which beach unlocks
	 * which.
	 */
	private final Beach[] beachs = new Beach[] {
			new Beach(Beachs.NORONHA,"Fernando de Noronha (Pernambuco, Brazil)", 4,"landscape_noronha", 1,324,317, 1,5,2f,0.6f,1f,0.5f, 0.7f, 0f, 4f),
			new Beach(Beachs.MENTAWAI,"Mentawai (West Sumatera, Indonesia)", 2,"landscape_mentawai", 2,591,318, -1,6,2f,0.8f,1f,0.5f, 0.8f, 2f, 8f),
			new Beach(Beachs.TEAHUPOO,"Teahupo'o (Tahiti, French Polynesia)", 3,"landscape_teahupoo", 3,61,334, 1,10,2f,0.8f,1.1f,0.5f, 0.8f, 0f, 5f),
			new Beach(Beachs.CALIFORNIA,"San Diego (California, USA)", 1,"landscape_california", 2,144,258, 0,8,3f,0.7f,1f,0.5f, 0.8f, 0f, 6f),
			new Beach(Beachs.PIPELINE,"Pipeline (Hawaii, USA)", 5,"landscape_pipeline", 1,61,276, 1,8,3f,0.7f,1.1f,0.6f, 0.8f, 3f, 6f),
			new Beach(Beachs.BELLSBEACH,"Bells Beach (Victoria, Australia)", 6,"landscape_bellsbeach", 2,685,386, -1,5,3f,0.5f,0.9f,0.5f, 1f, 3f, 7f),
			new Beach(Beachs.JEFFREYSBAY,"Jeffreys Bay (Eastern Cape, South Africa)", 7,"landscape_jeffreysbay", 1,440,375, -1,5,3f,0.6f,1.1f,0.5f, 1f, 3f, 7f),
			new Beach(Beachs.SOUTHWEST,"South West coast (France)", 8,"landscape_southwest", 3,380,232, 0,10,4f,0.6f,1f,0.6f, 1f, 4f, 8f)
	};
	
	/**
	 * Besides restarting the music when the "sound" preference allows it (default true), this
	 * redraws the objective rows, so results earned in LevelController show once this activity is
	 * back in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean playMusic = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound", true);
		if (mMusicHandler != null && mMusica != null && playMusic) {
			mMusicHandler.play(mMusica, this);
		}
		// The scene is null if onResume runs before onLoadScene has built it. Passing false makes
		// drawBeachPoint detach the old texts and icons first.
		if(beachMenuScene != null){
			drawBeachPoint(beachMenuScene, false);
		}
	}
	
	/**
	 * The license check starts here, and only outside the lite build; the play button later waits
	 * on isLicenseChecked.
	 */
	@Override
	public Engine onLoadEngine() {

		if(!isLite){
			checkLicense();
		}
		GameMenu.gameLogicController = this;
		profileManager = new PlayerProfileManager(this);
		
		WindowManager ww = getWindowManager();
		Display display = ww.getDefaultDisplay();
		// Match the camera height to the display's aspect ratio
		float  relative = (float)display.getHeight()/(float)display.getWidth();
		float relativeCamera = (float)mCameraHeight/(float)mCameraWidth;
		// Worked example: a 1280x720 display gives 0.5625 against the camera's 0.6, so the height
		// becomes 800 * 720 / 1280 = 450. An 800x480 display matches, so the height stays 480.
		if(relative != relativeCamera){
			mCameraHeight = (int)((float)mCameraWidth * (float)display.getHeight() / (float)display.getWidth());
		}
		
		// The camera and the RatioResolutionPolicy use the adjusted size, and every sprite
		// position later in this class is measured from it.
		this.camera = new Camera(0, 0, mCameraWidth, mCameraHeight);
		mEngine = new Engine(new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(mCameraWidth, mCameraHeight), this.camera).setNeedsSound(true).setNeedsMusic(true));
		return mEngine;
	}	

	/**
	 * Asks BetaVersion whether the build may run. If it may, a notice is shown; otherwise the
	 * activity finishes and an expiry toast is shown.
	 */
	private void betaVerify() {
		BetaVersion beta = BetaVersion.getInstance();
		if(beta.verify()){
			Toast.makeText(this, "This is a beta version, if you are not an oficial beta tester, please report to beta@studio.example", Toast.LENGTH_LONG).show();
		}else{
			finish();
			Toast.makeText(this, "Beta version expired", Toast.LENGTH_LONG).show();				
		}
	}

	/**
	 * Every region must exist before onLoadScene builds sprites from it, and all atlases and both
	 * fonts are handed to the engine managers at the end in one call each.
	 */
	@Override
	public void onLoadResources() {
		this.mMenuSettingsTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Tiled 1 column by 2 rows gives each button two frames: tile 0 is the normal look and
		// tile 1 is the pressed or disabled look that the touch handlers switch between.
		this.mMenuSettingsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mMenuSettingsTexture, this,
						"gfx/menu_settings_button.png", 0, 0, 1, 2);
		this.mMenuPlayTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuPlayTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mMenuPlayTexture, this,
						"gfx/menu_play_button.png", 0, 0, 1, 2);
		this.mMenuQuitTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuQuitTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mMenuQuitTexture, this,
						"gfx/menu_quit_button.png", 0, 0, 1, 2);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "gfx/menu.png",
						0, 0);
		
		// The music object and handler are fetched here so onResume, onLoadComplete, pauseGame,
		// resumeGame and exit all work on the same track.
		this.mMusica =  Musica.getMusicaByID(Musica.MUSIC_GAME_MENU);
		this.mMusicHandler = MusicHandler.getInstance();
		
		
		this.mMapaTexture = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMapaRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mMapaTexture, this, "gfx/mapa_mundi.png",
						0, 0);
		// The map sprite is stretched to the full camera size, so the world point coordinates each
		// Beach gives for that size line up with it.
		this.mMapa = new Sprite(0, 0, mCameraWidth, mCameraHeight,
				mMapaRegion);
		
		this.mGreenVTexture = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mGreenVTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGreenVTexture, this, "gfx/greenv.png", 0, 0);
		
		
		this.mRedXTexture = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRedXTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRedXTexture, this, "gfx/redx.png", 0, 0);
		
		this.mFontTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"fonts/kberry.ttf", 56, true, Color.BLACK);
		
		this.mFontSmallTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		this.mFontSmall = FontFactory.createFromAsset(this.mFontSmallTexture, this,
				"fonts/kberry.ttf", 32, true, Color.BLACK);
		
		this.mLevelChooseBackTexture = new BitmapTextureAtlas(256,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevelChooseBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mLevelChooseBackTexture, this, "gfx/arrow_button_left.png", 0, 0, 1, 2);
		
		this.mLevelChoosePlayTexture = new BitmapTextureAtlas(256,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevelChoosePlayTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mLevelChoosePlayTexture, this, "gfx/ok_button.png", 0, 0, 1, 2);
		
		this.mLevelChooseNextTexture = new BitmapTextureAtlas(256,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLevelChooseNextTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mLevelChooseNextTexture, this, "gfx/arrow_button_right.png", 0, 0, 1, 2);
		
		this.mBeachPointerTexture = new BitmapTextureAtlas(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBeachPointerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBeachPointerTexture, this,"gfx/bola_laranja.png", 0, 0);
		
		this.mLockedTexture = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLockedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLockedTexture, this,"gfx/locked.png", 0, 0);
		
		// Both fonts share one font file and differ only in size (56 for beach names, 32 for
		// objective rows).
		this.mEngine.getFontManager().loadFonts(this.mFont,this.mFontSmall);

		this.mEngine.getTextureManager().loadTextures(mMenuPlayTexture,
				 mMenuSettingsTexture, mMenuQuitTexture,mBackgroundTexture,mMapaTexture,mFontTexture,
				 mLevelChooseBackTexture,mFontSmallTexture,mLevelChoosePlayTexture,
				 mBeachPointerTexture,mLockedTexture,mLevelChooseNextTexture,
				 mGreenVTexture,mRedXTexture);
	}	

	/**
	 * Both scenes are built on every load, so switching between them later only needs
	 * mEngine.setScene.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		initGameMenuScene();
		initBeachMenuScene();
		
		// isGameMenu starts true, so the main menu shows first unless the flag was changed before
		// this hook ran.
		return isGameMenu ? gameMenuScene : beachMenuScene ;
	}

	/**
	 * beachSelected starts at 0, so the back arrow is shown in its tile 1 look because there is no
	 * earlier beach to go to.
	 */
	@Override
	public void onLoadComplete() {
		this.mLevelChooseBackSprite.setCurrentTileIndex(1);
		
		boolean shouldPlayMusic = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound", true);
	    if (shouldPlayMusic) {
	      this.mMusicHandler.play(mMusica, this);
	    }

	}
	
	/**
	 * The gamePaused flag stops a second pause call while the game is already paused.
	 */
	@Override
	public void onPauseGame() {
		if (!this.gamePaused) {
			pauseGame();
		}
		super.onPauseGame();
	}

	/**
	 * Resumes only when pauseGame set the flag, so a resume without an earlier pause leaves the
	 * music alone.
	 */
	@Override
	public void onResumeGame() {
		if (this.gamePaused) {
			resumeGame();
		}
		super.onResumeGame();
	}
	
	/**
	 * Builds the main menu: a full-screen background and three buttons stacked in the centre. On a
	 * 480-high camera their tops sit at y = 180, 280 and 380.
	 */
	private void initGameMenuScene() {
	
		this.gameMenuScene = new Scene();
		gameMenuScene.setOnSceneTouchListener(this);
		
		this.mBackground = new Sprite(0, 0, mCameraWidth, mCameraHeight, this.mBackgroundRegion); 
		this.gameMenuScene.attachChild(this.mBackground);

		// On press the button shows tile 1, and on release it goes back to tile 0. Only when
		// Utils.checkTouchTime() returns true does it switch to the beach scene and clear
		// isGameMenu, so the back key returns to this menu.
		this.mMenuPlaySprite = new AnimatedSprite(0, 0, this.mMenuPlayTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					this.setCurrentTileIndex(0);
					if(Utils.checkTouchTime()){
						GameMenu.this.isGameMenu = false;
						GameMenu.this.mEngine.setScene(GameMenu.this.beachMenuScene);
					}
				}
				return true;
			}
		};

		// The button is centred horizontally by taking half its width from the camera centre, and
		// its top is 300 above the bottom edge.
		this.mMenuPlaySprite.setPosition(this.mCameraWidth / 2 - this.mMenuPlaySprite.getWidth() / 2, this.mCameraHeight - 300);
		mMenuPlaySprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.gameMenuScene.registerTouchArea(this.mMenuPlaySprite);
		this.gameMenuScene.attachChild(this.mMenuPlaySprite);

		this.mMenuSettingsSprite = new AnimatedSprite(0, 0, this.mMenuSettingsTextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					this.setCurrentTileIndex(0);
					if(Utils.checkTouchTime()){
						// getInstance supplies the Context because inside the anonymous sprite
						// this refers to the sprite, not the activity.
						Intent intentPreferencias = new Intent(GameMenu.getInstance(),Preferences.class);
						startActivity(intentPreferencias);
					}
				}
				return true;
			}
		};
		this.mMenuSettingsSprite.setPosition(this.mCameraWidth / 2 - this.mMenuSettingsSprite.getWidth() / 2, this.mCameraHeight - 200);
		mMenuSettingsSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.gameMenuScene.registerTouchArea(this.mMenuSettingsSprite);
		this.gameMenuScene.attachChild(this.mMenuSettingsSprite);
		

		this.mMenuQuitSprite = new AnimatedSprite(0, 0, this.mMenuQuitTextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					this.setCurrentTileIndex(0);
					if(Utils.checkTouchTime()){
						// exit stops the menu music and shuts down MusicHandler before the
						// activity finishes.
						exit();
						finish();
					}
				}
				return true;
			}
		};
		this.mMenuQuitSprite.setPosition(this.mCameraWidth / 2 - this.mMenuQuitSprite.getWidth() / 2, this.mCameraHeight - 100);
		mMenuQuitSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.gameMenuScene.registerTouchArea(this.mMenuQuitSprite);
		this.gameMenuScene.attachChild(this.mMenuQuitSprite);

	}

	/**
	 * Builds the beach scene with the map, the orange marker, the back, play and next buttons, and
	 * a lock image that is hidden at first. Children attached later are drawn over earlier ones,
	 * so the lock appears above the buttons.
	 */
	private void initBeachMenuScene() {
		
		this.beachMenuScene = new Scene();
		this.beachMenuScene.setOnSceneTouchListener(this);
		
		this.beachMenuScene.attachChild(this.mMapa);
		
		// Marker for the selected beach on the map
		this.beachPoint = new Sprite(0, 0, 20, 20, this.mBeachPointerTextureRegion); 
		this.beachMenuScene.attachChild(this.beachPoint);
		
		// Passing true skips the detach step, because no name or objective rows have been attached
		// yet.
		drawBeachPoint(this.beachMenuScene,true);
		
		// Steps to the previous beach on release. Once the index reaches 0, this button stays on
		// tile 1 from the press, marking that there is no earlier beach.
		this.mLevelChooseBackSprite = new AnimatedSprite(0, 0, this.mLevelChooseBackTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// At index 0 the release does nothing, and the arrow keeps its tile 1 look.
					if(beachSelected > 0){
						mLevelChooseNextSprite.setCurrentTileIndex(0);
						beachSelected--;
						// Example: going from 1 to 0 skips the reset, so the arrow stays dimmed;
						// going from 3 to 2 resets it to tile 0.
						if(beachSelected > 0){
							this.setCurrentTileIndex(0);
						}
						drawBeachPoint(beachMenuScene, false);
						mLevelChoosePlaySprite.setCurrentTileIndex(0);
						// A beach is locked when the beach before it is not cleared. In that case
						// the lock image is shown and the play button is set to tile 1 to look
						// disabled.
						if(beachSelected > 0 && !beachs[beachSelected - 1].getObjective(getInstance()).isBeachCleared()){
							lockedSprite.setVisible(true);
							mLevelChoosePlaySprite.setCurrentTileIndex(1);
						}else{
							lockedSprite.setVisible(false);
						}
					}
				}
				return true;
			}
		};

		// Sits 10 pixels in from the left and bottom edges.
		this.mLevelChooseBackSprite.setPosition(10 , this.mCameraHeight - this.mLevelChooseBackSprite.getHeight() - 10);
		this.beachMenuScene.registerTouchArea(this.mLevelChooseBackSprite);
		this.beachMenuScene.attachChild(this.mLevelChooseBackSprite);
		
		
		// Opens LevelController for the selected beach. A release on a locked beach is ignored and
		// leaves the button on tile 1.
		this.mLevelChoosePlaySprite = new AnimatedSprite(0, 0, this.mLevelChoosePlayTextureRegion) {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Same unlock rule as the arrows: index 0 is always open, and any other index
					// needs beachs[index - 1] cleared.
					if(beachSelected <= 0 || beachs[beachSelected -1].getObjective(getInstance()).isBeachCleared()){
						this.setCurrentTileIndex(0);
						if(Utils.checkTouchTime()){
							
							// In the lite build only indexes 0 and 1 can be played. In the full
							// build play waits until the license check has finished.
							if(isLite && beachSelected >= 2){
								Toast.makeText(GameMenu.getInstance(), "Buy full version to surf in this beach", Toast.LENGTH_SHORT).show();
							}else if(!GameMenu.this.isLicenseChecked() && !isLite){
								Toast.makeText(GameMenu.getInstance(), "Please wait for license verification", Toast.LENGTH_SHORT).show();
							}else{
								Intent levelControllerIntent = new Intent(GameMenu.this,LevelController.class);

								// The Beach object itself travels in the intent under the key
								// "beach_selected", so its type must be storable as an intent
								// extra.
								levelControllerIntent.putExtra("beach_selected", beachs[beachSelected]);
								
								startActivity(levelControllerIntent);
							}
						}
					}
				}
				return true;
			}
		};

		this.mLevelChoosePlaySprite.setPosition(this.mCameraWidth/2 - this.mLevelChoosePlaySprite.getWidth()/2 , this.mCameraHeight - this.mLevelChoosePlaySprite.getHeight() - 10);
		this.beachMenuScene.registerTouchArea(this.mLevelChoosePlaySprite);
		this.beachMenuScene.attachChild(this.mLevelChoosePlaySprite);
		
		
		// Mirror of the back button: it steps forward and stays on tile 1 once the last index is
		// reached.
		this.mLevelChooseNextSprite = new AnimatedSprite(0, 0, this.mLevelChooseNextTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if(beachSelected < beachs.length - 1){
						mLevelChooseBackSprite.setCurrentTileIndex(0);
						beachSelected++;
						// Example with 8 beaches: going from 6 to 7 skips the reset, so the arrow
						// stays dimmed at the last entry.
						if(beachSelected < beachs.length - 1){
							this.setCurrentTileIndex(0);
						}
						drawBeachPoint(beachMenuScene, false);
						mLevelChoosePlaySprite.setCurrentTileIndex(0);
						// Same lock check as the back handler, applied to the newly selected
						// index.
						if(beachSelected > 0 && !beachs[beachSelected -1].getObjective(getInstance()).isBeachCleared()){
							lockedSprite.setVisible(true);
							mLevelChoosePlaySprite.setCurrentTileIndex(1);
						}else{
							lockedSprite.setVisible(false);
						}
					}
				}
				return true;
			}
		};

		this.mLevelChooseNextSprite.setPosition(this.mCameraWidth - this.mLevelChooseNextSprite.getWidth() - 10 , this.mCameraHeight - this.mLevelChooseNextSprite.getHeight() - 10);
		this.beachMenuScene.registerTouchArea(this.mLevelChooseNextSprite);
		this.beachMenuScene.attachChild(this.mLevelChooseNextSprite);
		
		// The lock image is centred on the camera by taking half its width and height from the
		// centre point.
		this.lockedSprite = new Sprite(0, 0, this.mLockedTextureRegion);

		this.lockedSprite.setPosition(mCameraWidth / 2 - this.lockedSprite.getWidth() / 2, mCameraHeight / 2 - this.lockedSprite.getHeight() / 2);
		this.lockedSprite.setVisible(false);
		this.beachMenuScene.attachChild(this.lockedSprite);
	}

	/**
	 * Reads the selected beach's objectives on the calling thread, then rebuilds the title, the
	 * three objective rows and the marker position on the engine update thread. The firstTime flag
	 * tells it whether there are old children to detach.
	 */
	private void drawBeachPoint(final Scene scene,final boolean firstTime) {
		// The rows below read indexes 0, 1 and 2, so each beach must have at least three
		// objectives.
		final List<Objective> objectives = beachs[beachSelected].getObjective(this).getObjectives();
		// Attaching and detaching scene children from a UI thread while the engine draws is
		// avoided by running the change on the update thread.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The fields still point at the previous beach's objects here, which is what lets
				// them be detached before being replaced.
				if(!firstTime){
					scene.detachChild(beachName);
					scene.detachChild(objective1Text);
					scene.detachChild(objective1Image);
					scene.detachChild(objective2Text);
					scene.detachChild(objective2Image);
					scene.detachChild(objective3Text);
					scene.detachChild(objective3Image);
				}
				beachName = new Text(0,0, mFont,beachs[beachSelected].getName(),HorizontalAlign.CENTER);
				beachName.setPosition(mCameraWidth/2 - beachName.getWidth() / 2, 5);
				scene.attachChild(beachName);
				
				// Rows start 20 pixels below the title's top edge plus its height and are 32
				// pixels apart. The icons sit at x = 220 and the descriptions at x = 260.
				int y = 20 + (int)beachName.getHeight();
				int x = 220;
				
				// A value of 0 shows the red X icon; any other value shows the green check.
				if(objectives.get(0).getValue() == 0){
					objective1Image = new Sprite(x,y,mRedXTextureRegion);
				}else{
					objective1Image = new Sprite(x,y,mGreenVTextureRegion);
				}
				
				x = 260;
				objective1Text = new Text(x,y,mFontSmall,objectives.get(0).getDescription());
				scene.attachChild(objective1Image);
				scene.attachChild(objective1Text);
				
				y += 32;
				x = 220;
				if(objectives.get(1).getValue() == 0){
					objective2Image = new Sprite(x,y,mRedXTextureRegion);
				}else{
					objective2Image = new Sprite(x,y,mGreenVTextureRegion);
				}
				
				x = 260;
				objective2Text = new Text(x,y,mFontSmall,objectives.get(1).getDescription());
				scene.attachChild(objective2Image);
				scene.attachChild(objective2Text);
				
				y += 32;
				x = 220;
				if(objectives.get(2).getValue() == 0){
					objective3Image = new Sprite(x,y,mRedXTextureRegion);
				}else{
					objective3Image = new Sprite(x,y,mGreenVTextureRegion);
				}
				
				x = 260;
				objective3Text = new Text(x,y,mFontSmall,objectives.get(2).getDescription());
				scene.attachChild(objective3Image);
				scene.attachChild(objective3Text);
				
				// The marker is 20x20, so taking 10 from each coordinate centres it on the beach's
				// point on the map.
				beachPoint.setPosition(beachs[beachSelected].getWorldPointX(mCameraWidth) - 10,beachs[beachSelected].getWorldPointY(mCameraHeight) - 10);
				
				
			}
		});
	}


	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Only a back key press is handled here; every other key goes to the superclass.
		boolean done;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// On the main menu the music is shut down and the default back handling runs.
			if(isGameMenu){
				GameMenu.this.exit();
				done = super.onKeyDown(pKeyCode, pEvent);
			}else{
				// On the beach scene back returns to the main menu and consumes the event, so the
				// activity stays open.
				isGameMenu = true;

				GameMenu.this.mEngine.setScene(GameMenu.this.gameMenuScene);
				done = true;
			}
		}else{
			done = super.onKeyDown(pKeyCode, pEvent);
		}
		return done;
	}

	/**
	 * Clears the paused flag and resumes the music only when the "sound" preference allows it
	 * (default true).
	 */
	private void resumeGame() {
		this.gamePaused = false;
		boolean shouldPlayMusic = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound", true);
		if (shouldPlayMusic) {
			this.mMusicHandler.resume(this.mMusica);
		}
	}

	/**
	 * Pauses the music whatever the sound preference is, and sets the flag that onResumeGame
	 * checks.
	 */
	private void pauseGame() {
		this.gamePaused = true;
		this.mMusicHandler.pause(this.mMusica);
	}

	/**
	 * Stops the menu track and then shuts down the shared MusicHandler.
	 */
	private void exit() {
		this.mMusicHandler.stop(this.mMusica);
		MusicHandler.exit();
	}

	/**
	 * Returns the instance stored by onLoadEngine, or null before that hook runs.
	 */
	public static GameMenu getInstance(){
		return GameMenu.gameLogicController;
	}

	/**
	 * Registered on both scenes. When a touch reaches this scene listener, it resets every button
	 * to tile 0 except those that must stay dimmed, so a finger that slides off a button does not
	 * leave it looking pressed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		this.mMenuPlaySprite.setCurrentTileIndex(0);
		this.mMenuSettingsSprite.setCurrentTileIndex(0);
		this.mMenuQuitSprite.setCurrentTileIndex(0);
		// The arrows stay dimmed at the ends of the list: back at index 0 and next at the last
		// index.
		if(beachSelected > 0){
			this.mLevelChooseBackSprite.setCurrentTileIndex(0);
		}
		if(beachSelected < beachs.length - 1){
			this.mLevelChooseNextSprite.setCurrentTileIndex(0);
		}
		// The play button stays dimmed while the selected beach is locked, using the same rule as
		// its own handler.
		if(beachSelected <= 0 || beachs[beachSelected -1].getObjective(getInstance()).isBeachCleared()){
			this.mLevelChoosePlaySprite.setCurrentTileIndex(0);
		}
		return true;
	}

}
