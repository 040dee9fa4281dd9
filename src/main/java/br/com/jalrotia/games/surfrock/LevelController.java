/*
 * Runs one surfing level as an AndEngine activity. It sizes the camera to the display, loads every
 * texture and font, and builds the main scene with physics, two repeating timers and a seagull
 * contact listener; onUpdate then drives play frame by frame. Play has phases held in gameMode: in
 * mode 1 the surfer paddles while a wave sprite grows toward the shore; catching it sets mode 0
 * during a move modifier and an animation, then mode 2, where a physics body is steered by stick,
 * tilt or swipes and scored per frame. Input callbacks, timers and the update loop share fields
 * such as controllerDirection, surferDirection, lockControllers, stuntPoints and the score
 * tallies. Once gameOver is set, a 0.05 s timer waits for the wipe-out animation and then shows
 * the local top-5 table or a name dialog that saves the score locally and/or sends it online.
 */
package br.com.jalrotia.games.surfrock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import br.com.jalrotia.games.surfrock.dao.ScoreDAO;
import br.com.jalrotia.games.surfrock.entity.Score;
import br.com.jalrotia.games.surfrock.objective.BaseObjectives;
import br.com.jalrotia.games.surfrock.sound.MusicHandler;
import br.com.jalrotia.games.surfrock.sound.Musica;
import br.com.jalrotia.games.surfrock.sound.SoundHandler;
import br.com.jalrotia.games.surfrock.util.OnlineScore;
import br.com.jalrotia.games.surfrock.util.Utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;

/**
 * Serves as its own accelerometer listener, scene touch listener and scene update handler.
 * onLoadComplete registers it on the main scene for touches and per-frame updates, while
 * activateControllers enables it as accelerometer listener only when the control preference is not
 * "analogic".
 */
public class LevelController extends BaseGameActivity implements IAccelerometerListener, Scene.IOnSceneTouchListener, IUpdateHandler{

	/**
	 * Assigned in onLoadEngine and returned by getInstance, so a retry that starts a new
	 * LevelController replaces the reference held here.
	 */
	private static LevelController levelController;

	/**
	 * Prepended to each submitted score field before Utils.md5 in showScoreDialog, producing the
	 * four validator strings that travel with the values.
	 */
	private static final String SECURITY_TOKEN = "SECURITY_TOKEN_PLACEHOLDER";

	// ===========================================================
	// Constants
	// ===========================================================

	private int mCameraWidth = 800;
	/**
	 * Not final: onLoadEngine recomputes it so the camera stays 800 units wide but matches the
	 * display aspect; a 1280x800 display gives 800 * 800 / 1280 = 500.
	 */
	private int mCameraHeight = 480;

	/**
	 * In doMovementMode2 the horizontal drive is cancelled once the sprite's x exceeds camera
	 * width minus 150 while moving right, or drops below 150 minus the surfer width while moving
	 * left.
	 */
	private final int screenLimit = 150;
	/**
	 * Exposed through getWaveFoanEdgeSize.
	 */
	private final int waveFoanEdgeSize = 160;
	/**
	 * Multiplies the per-frame planing force with deltatime, so the push is per second: a drive
	 * vector of length 2 at 30 fps gives 2 * 2000 / 30, about 133.
	 */
	private final int surferSpeedMul = 2000;

	/**
	 * Largest allowed absolute sum, in radians, of take-off and landing atan2 angles; take-off
	 * -0.8 with landing 0.6 sums to -0.2 and passes, landing -0.1 sums to -0.9 and ends the game.
	 */
	private final double THRESHOLD_ANGULO_AEREO = 0.5;
	/**
	 * Base turn rate in radians per second; getNewDirection limits each frame's rotation to 5 *
	 * multiplier * deltatime, so about 0.17 rad at 30 fps with multiplier 1.
	 */
	private final float THRESHOLD_SMOOTHNESS = 5;
	/**
	 * Distance from the top where the sea begins, in a 480-high reference frame; getSeaDistance
	 * scales it to the real camera height.
	 */
	private final int seaDistance = 200;
	/**
	 * Added to stuntPoints on every frame spent airborne, so the bonus depends on frame rate: 2 s
	 * of air at 30 fps is 300.
	 */
	private final int AIR_BONUS = 5;
	/**
	 * Added to stuntPoints on every frame spent in the tube.
	 */
	private final int TUBE_BONUS = 6;
	/**
	 * Granted when beginContact sees the surfer and seagull bodies touch while the seagull's hit
	 * flag is clear.
	 */
	private final int SEAGULL_BONUS = 500;
	/**
	 * Points for a vertical snap; calculateScore scales it down linearly as the heading approaches
	 * horizontal.
	 */
	private final int SNAP_MAX_BONUS = 100;

	/**
	 * Minimum travel in scene units between pointer down and up for a swipe to count in mode 2.
	 */
	private final float THRESOLD_SWIPE = 200;

	/**
	 * Seconds during which stick and tilt input stop writing controllerDirection after a swipe or
	 * after the wave is caught.
	 */
	private final float lockControllersTime = 0.7f; //segundos

	/**
	 * Steps per second of the fixed-step physics world; onUpdate also uses it to scale the
	 * seagull's anti-gravity force.
	 */
	private final int FIXED_STEPS = 30; 

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Texture mFontTexture;
	private Texture mFontSmallTexture;

	private Font mFont;
	private Font mFontSmall;
	/**
	 * Trailing spaces in its initial text reserve room, since a ChangeableText keeps the capacity
	 * of its first string; in mode 2 the 0.05 s timer rewrites it.
	 */
	private ChangeableText scoreText;
	/**
	 * Replaced by writeStuntName and removeStuntName; calculateScore rewrites its text on each
	 * frame of a stunt.
	 */
	private ChangeableText stuntsText;

	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;

	private BitmapTextureAtlas mBeachBackgroundTexture;
	private TextureRegion mBeachBackgroundRegion;

	/**
	 * Moved to the surfer's feet on every mode-2 frame.
	 */
	private PointParticleEmitter waterParticleEmitter;
	private ParticleSystem waterParticleSystem;
	/**
	 * Its vertical range is switched between a small splash and a tall spray during snaps in
	 * doMovementMode2.
	 */
	private VelocityInitializer waterVelocityInitializer;

	private BitmapTextureAtlas mPausedTexture;
	private TextureRegion mPausedTextureRegion;

	private BitmapTextureAtlas mPausedButtonsTexture;
	private TextureRegion mPausedButtonResumeTextureRegion;
	private TextureRegion mPausedButtonQuitTextureRegion;

	private BitmapTextureAtlas mStartTexture;
	private TextureRegion mStartTextureRegion;

	private BitmapTextureAtlas mScoreBackgroundTexture;
	private TextureRegion mScoreBackgroundTextureRegion;

	private BitmapTextureAtlas mScoreButtonsTexture;
	private TextureRegion mScoreButtonRetryTextureRegion;
	private TextureRegion mScoreButtonBackTextureRegion;	
	private TextureRegion mScoreButtonOnlineTextureRegion;

	private BitmapTextureAtlas mWaterParticleTexture;
	private TextureRegion mWaterParticleTextureRegion;

	private BitmapTextureAtlas mTutorialArrowsLeft;
	private TextureRegion mTutorialArrowsLeftRegion;

	private BitmapTextureAtlas mTutorialArrowsRight;
	private TextureRegion mTutorialArrowsRightRegion;

	private BitmapTextureAtlas mTutorialContinue;
	private TextureRegion mTutorialContinueRegion;

	private BitmapTextureAtlas mTutorialBackground;
	private TextureRegion mTutorialBackgroundRegion;

	private BitmapTextureAtlas mTutorialHand;
	private TextureRegion mTutorialHandRegion;

	private Sprite startSprite;
	private Sprite resumeSprite;
	private Sprite quitSprite;

	private Musica mMusica;

	private Beach beachSelected;

	/**
	 * Set by gameOver(); stops steering and scoring, makes onUpdate apply falling gravity and lets
	 * the fast timer open the score scene.
	 */
	private boolean gameOver;
	/**
	 * True while the pause overlay is the child scene; onPauseGame and onResumeGame check it so
	 * pausing and resuming are not repeated.
	 */
	private boolean gamePaused;
	/**
	 * Records whether the start sprite was tapped; resumeGame uses it to choose between unfreezing
	 * the scene and re-showing the start sprite.
	 */
	private boolean alreadyTapped;
	/**
	 * Set before the score scene or dialog appears so the fast timer shows it once; it also stops
	 * onResumeGame from resuming play afterwards.
	 */
	private boolean alreadyShowScore;
	/**
	 * While true, stick and accelerometer callbacks leave controllerDirection alone so a swipe or
	 * the catch heading plays out; freeSurferAndController clears it after lockControllersTime.
	 */
	private boolean lockControllers;	
	/**
	 * Set by calculateScore when an air stunt of at least 350 points is banked after any seagull
	 * hit.
	 */
	private boolean bigAirWithSeagullObjective;
	/**
	 * Objective state captured in gameOver before verifyObjectives runs, so initScoreScene can
	 * tell whether this run unlocked the beach.
	 */
	private boolean beachCleared;

	/**
	 * Scale for the on-screen stick, derived from display width and capped at 2.
	 */
	private float analogScale;
	/**
	 * Seconds accumulated since lockControllers was last set.
	 */
	private float lockControllersTimeVal;
	/**
	 * Accumulates deltatime between tutorial steps; because tutorialMode runs on a 0.05 s timer
	 * and adds the last frame's duration, at 60 fps reaching 0.6 takes about 36 ticks, roughly 1.8
	 * s.
	 */
	private float contTutorial;
	/**
	 * Calibration factor computed on the first non-mode-1 call of getWaveQualityPercent, while it
	 * is still 0.
	 */
	private float initialWaveQuality;

	private long biggestAirPoints;
	private long biggestTubePoints;
	/**
	 * Points of the stunt in progress; banked into scorePoints and the per-stunt tallies when the
	 * stunt ends.
	 */
	private long stuntPoints;
	private long airPoints;
	private long tubePoints;
	private long cutbackPoints;
	private long snapPoints;
	private long seagullPoints;
	private long scorePoints;
	
	private int snapCount;
	private int cutbackCount;	

	/**
	 * Name of the stunt label currently on screen, or empty; comparing against it keeps
	 * calculateScore from creating a new label every frame.
	 */
	private String lastStuntName = "";	
	/**
	 * Sign taken from the beach's wave direction; when negative, onAccelerometerChanged adds PI to
	 * the tilt angle, and horizontal swipes flip it.
	 */
	private int accelerometerDirectionX;
	/**
	 * Heading requested by input; getNewDirection turns surferDirection toward it at a limited
	 * rate.
	 */
	private Vector2 controllerDirection;
	/**
	 * Duration of the last frame, stored by onUpdate and read by the movement helpers and by
	 * tutorialMode.
	 */
	private float deltatime;
	/**
	 * Seconds of riding, incremented by the 1 s timer in mode 2 and compared with the seagull's
	 * show time.
	 */
	private int elapsedTime;

	private Scene mainScene;
	private CameraScene mPauseScene;
	private CameraScene mScoreScene;

	/**
	 * "analogic" uses the on-screen stick; any other value uses the accelerometer.
	 */
	private String controlType;
	private String controlPosition;
	/**
	 * "never", "always" or other values; showScoreScene uses it to decide whether the name dialog
	 * offers online submission.
	 */
	private String whenSendScore;

	private PhysicsWorld mPhysicsWorld;

	private Engine mEngine;

	/**
	 * Current heading in scene coordinates, where y grows downward, so negative y is up the wave
	 * face; doMovementMode2 normalises it and scales it by the speed factor every frame.
	 */
	private Vector2 surferDirection;
	/**
	 * Horizontal pull of the wave, recomputed each mode-2 frame; its y stays 0.
	 */
	private Vector2 waveForce;	

	/**
	 * Re-read from preferences by the fast timer; tutorialMode writes it false after the last
	 * step.
	 */
	private boolean tutorial;
	/**
	 * Each of these flags marks a tutorial step already shown, so tutorialMode shows the steps in
	 * order and just once per level.
	 */
	private boolean swimming;
	private boolean tube;
	private boolean air;
	private boolean slash;

	/**
	 * 1 while paddling, 0 during the catch transition (no branch of onUpdate moves anything), 2
	 * while riding.
	 */
	private int gameMode;

	/**
	 * True until the surfer reaches its paddling position; tutorialMode waits for it to clear.
	 */
	private boolean initAnimation;

	/**
	 * Swipe start and end coordinates; a start of 0 is treated as no recorded touch.
	 */
	private float initialX;
	private float finalX;
	private float initialY;
	private float finalY;

	private FPSLogger fpslogger;

	private Surfer surfer;
	private Sea sea;
	private MusicHandler mMusicHandler;
	private Sky sky;
	private Seagull seagull;
	private WaveProgessHUD waveProgessHUD;
	/**
	 * atan2 of the heading at take-off, compared with the landing heading.
	 */
	private Double anguloInicioAereo;
	/**
	 * Copy of the heading at take-off, cleared on landing.
	 */
	private Vector2 initialAirDirection;

	private ScoreDAO scoreDAO;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public LevelController() {
		// Swipe coordinates start at 0, the value onSceneTouchEvent treats as unset.
		initialX = 0;
		finalX = 0;
		initialY = 0;
		finalY = 0;
		initAnimation = true;
	}

	@Override
	public Engine onLoadEngine() {
		// The launching intent must carry a Beach under "beach_selected"; it is dereferenced below
		// without a null check.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			beachSelected = (Beach) extras.getSerializable("beach_selected");
		}
		
		// Published before any other setup so objects created afterward can reach this activity
		// through getInstance.
		levelController = this;
		gameOver = false;
		alreadyShowScore = false;

		// Defaults apply when the player never changed settings: stick control on the left, scores
		// kept locally, tutorial on.
		controlType = PreferenceManager.getDefaultSharedPreferences(this).getString("control", "analogic");
		controlPosition = PreferenceManager.getDefaultSharedPreferences(this).getString("control_position", "left");
		whenSendScore = PreferenceManager.getDefaultSharedPreferences(this).getString("whensendscore", "local");

		tutorial = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tutorial", true);

		// Counters are reset here on engine load rather than relying on field defaults.
		contTutorial = 0;
		scorePoints = 0;
		tubePoints = 0;
		airPoints = 0;
		snapPoints = 0;
		cutbackPoints = 0;
		seagullPoints = 0;
		biggestTubePoints = 0;
		biggestAirPoints = 0;
		snapCount = 0;
		cutbackCount = 0;
		bigAirWithSeagullObjective = false;
		
		// Play always begins paddling toward an incoming wave.
		gameMode = 1;
		lockControllers = false;
		lockControllersTimeVal = 0;
		initialWaveQuality = 0;

		elapsedTime = 0;

		// Tilt steering starts aligned with the beach's wave direction.
		this.accelerometerDirectionX = beachSelected.getWaveDirection();		

		scoreDAO = new ScoreDAO(this);
		
		waveProgessHUD = new WaveProgessHUD();

		// The sea must exist before chooseBeachProperties, which writes random wave values into
		// it.
		surfer = new Surfer(this);
		sea = new Sea(this);
		sky = new Sky(this);

		controllerDirection = new Vector2(0, 0);		

		chooseBeachProperties();

		WindowManager w = getWindowManager();  
		Display d = w.getDefaultDisplay();  

		// When the display aspect differs from 480/800, only the height changes; an 854x480
		// display gives 800 * 480 / 854, about 449.
		float relPro = (float)d.getHeight() / (float)d.getWidth();

		if(relPro != ((float)mCameraHeight / (float)mCameraWidth)){
			mCameraHeight = (int) (mCameraWidth * ((float)d.getHeight()) / ((float)d.getWidth()));
		}

		this.mCamera = new Camera(0, 0, mCameraWidth, mCameraHeight);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(mCameraWidth, mCameraHeight), this.mCamera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);

		mEngine = new Engine(engineOptions);		

		// A 1280-wide display gives 1.5 * 800 / 1280 = 0.9375; a 400-wide one would give 3.0 and
		// is capped at 2.0.
		analogScale = (1.5f * mCameraWidth) / d.getWidth();
		if(analogScale > 2.0f) analogScale = 2.0f;

		// Multi-touch lets a second finger swipe while the stick is held; if the controller cannot
		// be installed the engine keeps its default one.
		if(MultiTouch.isSupported(this)){
			try {
				mEngine.setTouchController(new MultiTouchController());
			} catch (final MultiTouchException e) {
				e.printStackTrace();
			}
		}

		return mEngine;
	}

	@Override
	public void onLoadResources() {
		SoundHandler.dispose();

		// The stick base sits at x 0 and the knob at x 128 in this 256x128 atlas.
		this.mOnScreenControlTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "gfx/onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "gfx/onscreen_control_knob.png", 128, 0);

		this.mBeachBackgroundTexture = new BitmapTextureAtlas(1024, 512);
		// The landscape image name comes from the selected beach.
		this.mBeachBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBeachBackgroundTexture, this, "gfx/" + beachSelected.getLandscape() + ".png", 0, 0);			

		sky.loadResources();

		surfer.loadResources();
		sea.loadResources();

		// Created here rather than in onLoadEngine, so getSeagull returns null until resources
		// load.
		seagull = new Seagull(this);
		seagull.loadResources();

		mStartTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		mStartTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mStartTexture, this, "gfx/tap_start.png", 0, 0);

		mPausedTexture = new BitmapTextureAtlas(1024, 1024);
		mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPausedTexture, this, "gfx/pause_background.png", 0, 0);

		// Resume and quit buttons share one 512x64 atlas at x 0 and 200.
		mPausedButtonsTexture = new BitmapTextureAtlas(512, 64, TextureOptions.DEFAULT);
		mPausedButtonResumeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPausedButtonsTexture, this, "gfx/pause_resume_button.png", 0, 0);
		mPausedButtonQuitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPausedButtonsTexture, this, "gfx/pause_quit_button.png", 200, 0);

		// Back, retry and online buttons occupy (0,0), (200,0) and (0,200).
		mScoreButtonsTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		mScoreButtonRetryTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreButtonsTexture, this, "gfx/score_retry_button.png", 0, 0);
		mScoreButtonBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreButtonsTexture, this, "gfx/score_back_button.png", 200, 0);
		mScoreButtonOnlineTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreButtonsTexture, this, "gfx/score_online_button.png", 0, 200);

		mScoreBackgroundTexture = new BitmapTextureAtlas(1024, 1024);
		mScoreBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreBackgroundTexture, this, "gfx/sprite_score_background.png", 0, 0);

		mWaterParticleTexture = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWaterParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWaterParticleTexture, this, "gfx/particle_water.png", 0, 0);

		this.mMusica = Musica.getMusicaByID(beachSelected.getMusicID());

		mMusicHandler = MusicHandler.getInstance();

		mTutorialArrowsLeft = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		mTutorialArrowsLeftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTutorialArrowsLeft, this, "gfx/tutorial_arrows_left.png", 0, 0);

		mTutorialArrowsRight = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		mTutorialArrowsRightRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTutorialArrowsRight, this, "gfx/tutorial_arrows_right.png", 0, 0);	

		mTutorialHand = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		mTutorialHandRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTutorialHand, this, "gfx/tutorial_hand.png", 0, 0);

		mTutorialContinue = new BitmapTextureAtlas(256, 64, TextureOptions.DEFAULT);
		mTutorialContinueRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTutorialContinue, this, "gfx/continue_button.png", 0, 0);

		mTutorialBackground = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
		mTutorialBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTutorialBackground, this, "gfx/tutorial_background.png", 0, 0);


		this.mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
		this.mFontSmallTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);

		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "fonts/kberry.ttf", 52, true, Color.BLACK);
		this.mFontSmall = FontFactory.createFromAsset(this.mFontSmallTexture, this, "fonts/kberry.ttf", 36, true, Color.BLACK);

		// Font atlases are loaded before the fonts that render into them.
		this.mEngine.getTextureManager().loadTextures(mFontTexture, mFontSmallTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont, this.mFontSmall);
		
		// Opened for the level's lifetime; onDestroy closes it, as do the quit, back, online and
		// retry buttons and the back key after game over.
		scoreDAO.open();
		
		// Also loads atlases owned by the sea, surfer, sky and seagull, which is why their
		// loadResources calls come earlier in this method.
		this.mEngine.getTextureManager().loadTextures(
				mOnScreenControlTexture,
				mBeachBackgroundTexture,
				mWaterParticleTexture,
				sea.getWaveParticleTexture(),
				mTutorialBackground,
				surfer.getSurferTexture(),
				sea.getWaveTexture(),
				sea.getWaveFoanTexture(),
				mTutorialArrowsLeft,
				mTutorialArrowsRight,
				mPausedTexture,
				mPausedButtonsTexture,
				mStartTexture,
				mScoreBackgroundTexture,
				mScoreButtonsTexture,
				mTutorialHand,
				sky.getCloudTexture(0),
				sky.getCloudTexture(1),
				sky.getCloudTexture(2),
				sky.getCloudTexture(3),
				mTutorialContinue,
				seagull.getSeagullTexture()
		);		
	}

	@Override
	public Scene onLoadScene() {
		fpslogger = new FPSLogger();
		mEngine.registerUpdateHandler(fpslogger);

		this.mainScene = new Scene();

		// Starts without gravity; doMovementMode2 and onUpdate set it to 15 downward while
		// airborne or after game over, and back to 0 on the water.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(FIXED_STEPS, new Vector2(0, 0), false);	

		this.waveForce = new Vector2(0, 0);		
		// Mode 2 replaces this with a horizontal heading in the wave direction.
		this.surferDirection = new Vector2(0, 1.0f);

		if(gameMode == 2)
			this.surferDirection = new Vector2(beachSelected.getWaveDirection(), 0); 


		// Extra spaces reserve text capacity for larger scores.
		this.scoreText = new ChangeableText(0, 25, mFontSmall, "Score: 0      ");

		// Fast timer: re-reads the tutorial flag each tick, adds 1 point per tick in mode 2 (20
		// points per second), and after game over waits for the wipe-out animation to stop before
		// showing the score once.
		mainScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				tutorial = PreferenceManager.getDefaultSharedPreferences(getInstance()).getBoolean("tutorial",true);
				if(!gameOver && tutorial){
					tutorialMode();
				}

				if(gameMode == 2 && !gameOver) {
					scorePoints += 1;
					scoreText.setText("Score: " + scorePoints);
				}

				if(gameOver 
						&& !alreadyShowScore
						&& !surfer.getSurferSprite().isAnimationRunning()){

					alreadyShowScore = true;

					surfer.getSurferSprite().setVisible(false);
					showScoreScene();					
				}

			}
		}));

		// One-second timer: in mode 1 it counts toward the next wave; in mode 2 it degrades the
		// sea, e.g. with a change ratio of 1, ten seconds lower the wave scale by 0.03 and raise
		// foam agility by 20.
		mainScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(gameMode == 1) {

					// The counter advances only after doMovementMode1 has chosen a positive delay.
					if(sea.getNextWaveTime() > 0)
						sea.setNextWaveCont(sea.getNextWaveCont() + 1);

					// Strictly greater, so a delay of 3 marks the wave ready on the fourth tick.
					if(sea.getNextWaveCont() > sea.getNextWaveTime()) 
						sea.setNextWaveReady(true);					
				}

				if(gameMode == 2) {					
					sea.setWaveForceX(sea.getWaveForceX() + (0.002F * beachSelected.getSeaChangeRatio()));
					sea.setFoanAgilityX(sea.getFoanAgilityX() + (2 * beachSelected.getSeaChangeRatio()));
					sea.setWaveScaleY(sea.getWaveScaleY() - (0.003F * beachSelected.getSeaChangeRatio())); 
					elapsedTime += 1;
				}

				// Exact equality makes the seagull appear in the single second when elapsedTime
				// matches.
				if(elapsedTime == seagull.getShowTime()) {
					seagull.show();
				}

			}
		}));

		mPhysicsWorld.setContactListener(new ContactListener() {		

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {

			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {

			}

			@Override
			public void beginContact(final Contact contact) {
				// After a hit, further contacts are ignored until the hit flag clears.
				if(seagull.isHitSeagull()) return;

				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				// Both fixture orders are tested because Box2D does not fix which body is A and
				// which is B.
				if((fixtureA.getBody() == surfer.getSurferBody() && fixtureB.getBody() == seagull.getSeagullBody()) 
						|| (fixtureA.getBody() == seagull.getSeagullBody() && fixtureB.getBody() == surfer.getSurferBody())){

					// Knocks the seagull along the surfer's heading plus an upward 50, applied at
					// the surfer body's centre.
					seagull.getSeagullBody().applyForce(new Vector2(surferDirection).add(0, -50 * 1), surfer.getSurferBody().getWorldCenter(), true);
					scorePoints += SEAGULL_BONUS;
					seagullPoints += SEAGULL_BONUS;

					// The popup fades in over 1 s, then spins a full turn over 2 s while fading
					// out over 1 s.
					ChangeableText seagullText = new ChangeableText(250, 120, mFontSmall, "Hit the Seagull: " + SEAGULL_BONUS);

					seagullText.registerEntityModifier(

							new SequenceEntityModifier(    
									new AlphaModifier(1, 0.0F, 1.0F),
									new ParallelEntityModifier(

											new RotationModifier(2, 0, 360),
											new AlphaModifier(1, 1.0F, 0.0F)
									)));

					seagull.stopTweet();
					seagull.cry();
					seagull.setHitSeagull(true);

					mainScene.attachChild(seagullText);
				}

			}

			@Override
			public void endContact(final Contact contact) {

			}
		});

		// The landscape is stretched to the camera size, which may differ from 800x480.
		this.mainScene.setBackground(new SpriteBackground(new Sprite(0, 0, this.mCameraWidth, this.mCameraHeight, this.mBeachBackgroundRegion)));

		this.sea.initWaveParticleSystem();
		this.sky.initClouds();
		this.sea.initWave();
		this.initWaterParticleSystem();
		// initSurfer receives the sea after initWave has run.
		this.surfer.initSurfer(sea);

		this.sea.initFoan();		

		// HUD and score text are attached after the play entities.
		this.mainScene.attachChild(waveProgessHUD);
		this.mainScene.attachChild(scoreText);

		// Freezes scene updates until the start sprite is tapped.
		initStartSprite();
		initPauseScene();
		initScoreScene();

		// The wave starts with its bottom on the sea line, flat and transparent; doMovementMode1
		// grows and fades it in as it advances.
		if(gameMode == 1){			
			sea.getWaveSprite().setPosition(sea.getWaveSprite().getX(), getSeaDistance() - sea.getWaveSprite().getHeight()); // ajuste inicial
			sea.getWaveSprite().setScaleY(0.0F);
			sea.getWaveSprite().setAlpha(0.0F);
			sea.getWaveFoanSprite().setVisible(false);
		}

		// Skips paddling: the body and controls are set up at once.
		if(gameMode == 2){
			surfer.initSurferBody();
			activateControllers();
			surfer.setInPosition(true);
		}

		// The physics world is stepped as one of the main scene's update handlers.
		this.mainScene.registerUpdateHandler(this.mPhysicsWorld);


		return this.mainScene;
	}

	@Override
	protected void onDestroy() {
		scoreDAO.close();
		super.onDestroy();
	}

	@Override
	public void onPauseGame() {		
		// System pauses open the pause overlay unless it is already shown.
		if(!this.gamePaused){
			this.pauseGame();			
		}
		super.onPauseGame();
	}

	@Override
	public void onResumeGame() {	
		// Returning to the activity resumes play directly, but not once the score has been shown.
		if(this.gamePaused && !alreadyShowScore){
			this.resumeGame();
		}
		super.onResumeGame();	
	}

	public void activateControllers(){
		// The stick is created as a child scene and tilt input is turned off; otherwise this
		// activity receives accelerometer readings.
		if(controlType.equals("analogic")){
			initOnScreenControls();
			disableAccelerometerSensor();										
		}
		else{									
			enableAccelerometerSensor(this);
		}
	}

	/**
	 * Feeds the HUD each frame with a value near 0..1 describing how good the current wave is.
	 */
	private float getWaveQualityPercent(){
		float result = 0;

		if(gameMode == 1) {
			float waveBottomYPos = sea.getWaveSprite().getY() + sea.getWaveSprite().getHeight(); 
			float waveTopYPos = waveBottomYPos - sea.getWaveSprite().getHeightScaled();

			// Stays 0 until the wave top is on screen.
			if(waveTopYPos < mCameraHeight) {
				// Scale counts four times as much as the inverted force and foam-agility terms:
				// with all three at 0.5 the result is (2 + 0.5 + 0.5) / 6 = 0.5.
				float scaleQuality = ((sea.getWaveScaleY() - Beach.minWaveScaleTotal) / (Beach.maxWaveScaleTotal - Beach.minWaveScaleTotal));
				float forceQuality = ((Beach.maxWaveForceTotal - Beach.minWaveForceTotal) - (sea.getWaveForceX() - Beach.minWaveForceTotal)) / (Beach.maxWaveForceTotal - Beach.minWaveForceTotal);
				float foanQuality = ((Beach.maxFoanAgilityTotal - Beach.minFoanAgilityTotal) - (sea.getFoanAgilityX() - Beach.minFoanAgilityTotal)) / (Beach.maxFoanAgilityTotal - Beach.minFoanAgilityTotal);

				result = 4 * scaleQuality + forceQuality + foanQuality;
				result = result / 6;
			}
		}
		else {
			// In modes 0 and 2 quality tracks scale above 0.3, calibrated so the HUD continues
			// from its value at the transition: HUD 0.6 at scale 0.9 gives factor 1.0, and a later
			// scale of 0.6 reads 0.3.
			float wave = (sea.getWaveScaleY() - 0.3f);
			if(wave < 0) wave = 0;
			if(initialWaveQuality == 0)	initialWaveQuality = (waveProgessHUD.getPercent() / wave);
			result = initialWaveQuality * wave;
		}

		return result;
	}

	@Override
	public void onLoadComplete() {	
		// Touch and frame updates are registered here, so onUpdate does not run before loading
		// completes.
		mMusicHandler.play(mMusica, this);

		// Unless already placed, the surfer starts just below the screen and goToPosition brings
		// it in.
		if(!surfer.isInPosition()) {
			surfer.getSurferSprite().setPosition(surfer.getSurferSprite().getX(), mCameraHeight);
			surfer.goToPosition();
		}

		sea.animate();

		this.mainScene.setOnSceneTouchListener(LevelController.this);
		this.mainScene.registerUpdateHandler(this);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {		
		// Stored so helpers called from this frame and the tutorial timer can scale by it.
		deltatime = pSecondsElapsed;

		waveProgessHUD.setPercent(getWaveQualityPercent());
		sea.animateSmallWaves();

		if(gameMode == 1) {	
			if(surfer.isInPosition())
				doMovementMode1();
		} else if(gameMode == 2) {

			// While gravity is on, pushes the seagull against it by gravity * mass * deltatime *
			// FIXED_STEPS: at 30 fps that is 15 * mass; with gravity off it keeps only its
			// horizontal speed.
			if(seagull != null && seagull.isShow()){
				if(mPhysicsWorld.getGravity().len() > 0){
					final float mass = seagull.getSeagullBody().getMass();
					Vector2 force;
					force = Vector2Pool.obtain(mPhysicsWorld.getGravity().scl(-1)).scl(deltatime * FIXED_STEPS * mass);
					seagull.getSeagullBody().applyForce(force, seagull.getSeagullBody().getWorldCenter(), true);

					Vector2Pool.recycle(force);
				} else {
					seagull.getSeagullBody().setLinearVelocity(seagull.getLinearVelocity(), 0);
				}

			}
			
			// After game over the surfer body falls under gravity 15 and steering stops.
			if(gameOver) {
				mPhysicsWorld.setGravity(new Vector2(0, 15.0f));			
				
				if(seagull.isShow()){
					seagull.getSeagullBody().setLinearVelocity(seagull.getSeagullBody().getLinearVelocity().x, 0);
				}
			} else {				
				doMovementMode2(controllerDirection);
			}
		}		
	}

	@Override
	public void reset() {	
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean treat = false;		

		// A tap in mode 1 makes the surfer paddle, which doMovementMode1 turns into pulling the
		// wave back for 0.2 s.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
				&& gameMode == 1 
				&& !gamePaused
				&& !gameOver
				&& !mainScene.isIgnoreUpdate()
				&& surfer.isInPosition()
				) {			
			surfer.setSurferSwimming(true);

			surfer.surferTileSwim(sea, 0, true);

			treat = true;
		}		
		else if(gameMode == 2 && (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == MotionEvent.ACTION_POINTER_DOWN || pSceneTouchEvent.getAction() == MotionEvent.ACTION_POINTER_2_DOWN)){
			initialX = pSceneTouchEvent.getX(); 
			initialY = pSceneTouchEvent.getY();

			treat = true;
		}
		else if(gameMode == 2 && (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == MotionEvent.ACTION_POINTER_UP || pSceneTouchEvent.getAction() == MotionEvent.ACTION_POINTER_2_UP)){

			// Swipes are judged on release against the last recorded start.
			finalX = pSceneTouchEvent.getX();
			finalY = pSceneTouchEvent.getY();

			// A downward swipe of at least 200 (start y 100, end y 320 gives 220) while heading up
			// the wave and not airborne starts a snap by mirroring the heading vertically.
			if(finalY - initialY >= THRESOLD_SWIPE 
					&& initialY != 0
					&& surferDirection.y < -0.5f
					&& !surfer.isSurferInAir()){

				lockControllers = true;

				surfer.setSurferInSnap(true);

				controllerDirection.x = surferDirection.x;
				controllerDirection.y = surferDirection.y * -1;
			}

			// Swiping right while heading left reverses horizontal travel and flips tilt steering
			// to match.
			if(finalX - initialX >= THRESOLD_SWIPE && initialX != 0
					&& surferDirection.x < 0){

				lockControllers = true;

				controllerDirection.x = surferDirection.x * -1;
				controllerDirection.y = surferDirection.y;

				//invert surfer movement direction
				accelerometerDirectionX *= -1;
				if(controlType.equals("accelerometer")){					
					Toast.makeText(getInstance(), "Controller inverted", Toast.LENGTH_SHORT).show();
				}
			}

			// Mirror of the rightward case: swiping left while heading right.
			if(initialX - finalX >= THRESOLD_SWIPE && initialX != 0
					&& surferDirection.x > 0){

				lockControllers = true;

				controllerDirection.x = surferDirection.x * -1;
				controllerDirection.y = surferDirection.y;

				//invert surfer movement direction
				accelerometerDirectionX  *= -1;
				if(controlType.equals("accelerometer")){
					Toast.makeText(getInstance(), "Controller inverted", Toast.LENGTH_SHORT).show();
				}
			}

			treat = true;
		}

		return treat;
	}

	/**
	 * Clears the lock and the snap state once lockControllersTime has passed; at 30 fps that is
	 * about 21 frames.
	 */
	private void freeSurferAndController(){
		if(lockControllers){
			lockControllersTimeVal += deltatime;
			if(lockControllersTimeVal >= lockControllersTime){
				lockControllersTimeVal = 0;

				lockControllers = false;
				surfer.setSurferInSnap(false);				
			}
		}
	}

	/**
	 * Angle of direction from baseVector in radians, using sin = cross / lengths; with base (1,0)
	 * in y-down coordinates, heading (0,-1) gives PI/2 and (-1,0) gives PI.
	 */
	private float getVectorAngle(Vector2 direction, Vector2 baseVector){
		float cosseno = direction.dot(baseVector)/(direction.len() * baseVector.len());
		float seno = direction.crs(baseVector)/(direction.len() * baseVector.len());

		float tan = (float) Math.atan(seno/cosseno); //tangent is sin/cos

		// atan covers only (-PI/2, PI/2); these shifts move left-pointing and lower-right headings
		// into the matching half-turns.
		if(cosseno < 0) tan += (float) Math.PI; //inverte direcao
		if(cosseno > 0 && seno < 0) tan += (float) (Math.PI * 2);

		return tan;
	}

	/**
	 * Rotates surferDirection toward direction by at most the allowed step, keeping its length;
	 * zero-length input keeps the current heading.
	 */
	private Vector2 getNewDirection(Vector2 direction){
		Vector2 newDirection = new Vector2();

		if(direction.len() > 0){
			Vector2 baseVector = new Vector2(1, 0);

			float angulo = getVectorAngle(direction, baseVector) - getVectorAngle(surferDirection, baseVector);

			// Wraps the difference into [-PI, PI] so the surfer turns the short way round.
			if(angulo > Math.PI) angulo -= (2 * Math.PI);
			if(angulo < -Math.PI) angulo += (2 * Math.PI);

			float anguloMult = 1;

			// With the stick, a fuller deflection turns faster: full tilt of the knob gives 1.5.
			if(controlType.equals("analogic")) anguloMult = controllerDirection.len() * 1.5f;

			// Snaps turn at three times the base rate, overriding the stick multiplier.
			if(surfer.isSurferInSnap()) anguloMult = 3.0f;

			float varAngulo = THRESHOLD_SMOOTHNESS * anguloMult * deltatime;

			if(Math.abs(angulo) > varAngulo)
				angulo = Math.signum(angulo) * varAngulo;

			// Rotation of surferDirection by angulo; from (1,0) with angulo 0.167 it becomes about
			// (0.986, -0.166), turning up the screen.
			newDirection.x = surferDirection.y * (float)Math.sin(angulo) + surferDirection.x * (float)Math.cos(angulo);
			newDirection.y = surferDirection.y * (float)Math.cos(angulo) - surferDirection.x * (float)Math.sin(angulo);
		}
		else{
			newDirection.x = surferDirection.x;
			newDirection.y = surferDirection.y;
		}

		return newDirection;
	}

	/**
	 * Uniform value in [min, max).
	 */
	private float randomNumber(float min, float max){
		return (float) (Math.random() * (max - min)) + min;
	}

	/**
	 * Rolls a new wave force, scale and foam agility inside the beach's ranges; used at load and
	 * for each new wave.
	 */
	private void chooseBeachProperties(){
		sea.setWaveForceX(randomNumber(beachSelected.getMinWaveForce(), beachSelected.getMaxWaveForce()));
		sea.setWaveScaleY(randomNumber(beachSelected.getMinWaveScale(), beachSelected.getMaxWaveScale()));
		sea.setFoanAgilityX(randomNumber(beachSelected.getMinFoanAgility(), beachSelected.getMaxFoanAgility()));
	}

	/**
	 * Paddling phase: grows the approaching wave, bobs the surfer, applies paddling and decides
	 * between catching the wave, wiping out and spawning the next wave.
	 */
	private void doMovementMode1(){	
		// Height of the sea area; with a 480-high camera, 480 - 200 = 280.
		int seaSize = mCameraHeight - getSeaDistance();

		float waveBottomYPos = sea.getWaveSprite().getY() + sea.getWaveSprite().getHeight();
		float waveTopYPos = waveBottomYPos - sea.getWaveSprite().getHeightScaled();
		// How far the wave bottom has travelled past the sea line.
		float waveYPosRel = waveBottomYPos - getSeaDistance();

		float surferFloatMidHeight = surfer.getSurferSprite().getY() + surfer.getSurferSprite().getHeight() / 2;
		float surferButtHeight = surfer.getSurferSprite().getY() + surfer.getSurferSprite().getHeight();

		int waveBalanVar = 0;

		// Fades in over the first eighth of the sea: with seaSize 280 the divisor is 35, so 17.5
		// gives alpha 0.5.
		float waveAlpha = (float)waveYPosRel / (float)(seaSize / 8);

		if(waveAlpha > 1.0f) waveAlpha = 1.0f;

		sea.getWaveSprite().setAlpha(waveAlpha);

		if(waveYPosRel > seaSize) waveYPosRel = seaSize;

		//corrige wave scale
		float waveScaleYTotal = sea.getWaveScaleY();

		// Target scale is the beach scale minus 0.3, floored at 0.3, plus the ratio built up by
		// paddling; beach scale 0.9 gives 0.6 plus the ratio.
		float waveScaleMin = waveScaleYTotal - 0.3f;
		if(waveScaleMin < 0.3f) waveScaleMin = 0.3f;

		waveScaleYTotal = waveScaleMin + sea.getWaveScaleRatio();

		// Scale grows linearly with progress and is capped at the beach scale; reaching the cap
		// enables the catch and wipe-out checks below.
		float waveScaleRed = waveScaleYTotal * waveYPosRel / (float)(seaSize);
		float waveScaleY = waveScaleRed;

		if(waveScaleY > sea.getWaveScaleY()) waveScaleY = sea.getWaveScaleY();

		boolean inWave = false;

		float surferWaveBottomDif = waveBottomYPos - surferFloatMidHeight;		
		float surferWaveTopDif = surferFloatMidHeight - waveTopYPos;

		// Inside the wave, the balance frame follows position: 15 px above the bottom gives
		// round(4 - 1) = 3; 25 px below the top gives round(12 - 3.5) = 9, and the top rule wins
		// when both apply.
		if(surferFloatMidHeight <= waveBottomYPos && surferFloatMidHeight >= waveTopYPos){
			inWave = true;

			int waveBalanLocalRel = sea.getWaveBalan();

			if( surferWaveBottomDif <= 30){
				waveBalanLocalRel = Math.round(4 - 2 * surferWaveBottomDif / 30);
			}
			if( surferWaveTopDif <= 50){
				waveBalanLocalRel = Math.round(12 - 7 * surferWaveTopDif / 50);				
			}

			// Passed as the change from the current balance.
			waveBalanVar = waveBalanLocalRel - sea.getWaveBalan();			

			surfer.surferTileSwim(sea, waveBalanVar, false);
		}

		// Outside the wave the surfer bobs between balance 3 and 4, one step per second, or every
		// 0.2 s when the balance is above 5.
		if(!inWave){
			float timeSurferVar = 1;
			sea.setWaveBalanTime(sea.getWaveBalanTime() + deltatime);
			if(sea.getWaveBalan() > 5 ) timeSurferVar = 0.2f;
			if(sea.getWaveBalanTime() > timeSurferVar)
			{
				sea.setWaveBalanTime(0);						

				if(sea.getWaveBalan() >= 4) waveBalanVar = -1;
				if(sea.getWaveBalan() <= 3) waveBalanVar = 1;


				surfer.surferTileSwim(sea, waveBalanVar, false);
			}
		}

		float surferXPos = surfer.getSurferSprite().getX();
		float surferYPos = surfer.getSurferSprite().getY();

		// Target height moves 10 px per balance step away from 4; balance 6 puts it 20 px above
		// the start height.
		float waveSurferMoveVarY = surfer.getSurferInitY() + (4 - sea.getWaveBalan()) * 10;

		// A new move starts only when the balance changed this frame; clearing first stops
		// overlapping moves from fighting.
		if(waveSurferMoveVarY != surferYPos 
				&& waveBalanVar != 0
				){

			surfer.getSurferSprite().clearEntityModifiers();
			surfer.getSurferSprite().registerEntityModifier(
					new MoveModifier(0.6f, surferXPos, surferXPos, surferYPos, waveSurferMoveVarY, EaseCubicInOut.getInstance()));		
		}

		// Higher balance draws the surfer smaller: 0.95 at 2 down to 0.75 above 5.
		float surferScale = 1;

		if(sea.getWaveBalan() == 2) surferScale = 0.95F;		
		if(sea.getWaveBalan() == 3) surferScale = 0.90F;
		if(sea.getWaveBalan() == 4) surferScale = 0.85F;
		if(sea.getWaveBalan() == 5) surferScale = 0.80F;
		if(sea.getWaveBalan() > 5) surferScale = 0.75F;

		surfer.getSurferSprite().setScale(surferScale);

		// Without paddling the wave accelerates down at 30 * force; paddling pulls it back at -4
		// and grows the scale ratio by 0.1 per second for 0.2 s after each tap.
		if(!surfer.isSurferSwimming()){
			sea.getWavePhysics().setAccelerationY(30 * sea.getWaveForceX());
			sea.getWaveSprite().setScaleY(waveScaleY);
		} else{
			sea.getWavePhysics().setAccelerationY(-4);						
			sea.getWaveSprite().setScaleY(waveScaleY);

			sea.setWaveScaleRatio(sea.getWaveScaleRatio() + 0.1F * deltatime);

			if(surfer.getDelaySwim() < 0.2f) {
				surfer.setDelaySwim(surfer.getDelaySwim() + deltatime);
			} else {
				surfer.setSurferSwimming(false);
				surfer.setDelaySwim(0);
			}
		}

		// Downward speed is floored at 0, so the wave does not drift back up.
		if(sea.getWavePhysics().getVelocityY() < 0)
			sea.getWavePhysics().setVelocityY(0);		

		// Once the wave is full size: if the surfer's bottom is below the wave bottom, the wave
		// has passed and the game ends; if the surfer is inside it, the wave is caught.
		if(waveScaleY == sea.getWaveScaleY()){

			if(surferButtHeight - surfer.getSuferSizeDifY() > waveBottomYPos){
				if(!gameOver) gameOver();
			} else if(surferFloatMidHeight <= waveBottomYPos && surferFloatMidHeight >= waveTopYPos && !gameOver){
				float newWaveY = sea.getWaveSprite().getY();
				float waveMoveTime = 0.3F;

				// If the wave reaches past the screen bottom it is pulled up to sit on it, with
				// extra time for the overshoot: height 200, overshoot 50 gives 0.3 + 0.25 = 0.55
				// s.
				if(sea.getWaveSprite().getY() + sea.getWaveSprite().getHeight() > mCameraHeight){
					newWaveY = mCameraHeight - sea.getWaveSprite().getHeight();
					waveMoveTime += (sea.getWaveSprite().getY() - newWaveY ) / sea.getWaveSprite().getHeight();
				}


				sea.getWaveSprite().registerEntityModifier(
						new MoveModifier(waveMoveTime, 
								sea.getWaveSprite().getX(), 
								sea.getWaveSprite().getX(), 
								sea.getWaveSprite().getY(), 
								newWaveY,
								new IEntityModifier.IEntityModifierListener(){
									public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
										// Mode 0 stops both movement branches and tap paddling
										// during the transition.
										gameMode = 0;
									}
									public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {

										// After the move the sea switches to riding and the surfer
										// plays frames 98 to 101 at 200 ms each before riding
										// begins.
										sea.startGameMode2();

										surfer.getSurferSprite().animate(new long[]{200, 200, 200, 200} , new int[]{98, 99, 100, 101}, 0, new AnimatedSprite.IAnimationListener(){
											public void onAnimationEnd(AnimatedSprite arg0) {										
												surfer.getSurferSprite().setScale(1.0f);
												surfer.initSurferBody();

												activateControllers();

												// Controls are locked for lockControllersTime with a
												// heading along the wave so the first frames ride
												// cleanly.
												lockControllers = true;
												controllerDirection.set(beachSelected.getWaveDirection(), 0);
												gameMode = 2;
											}
										});
									}}
								)																		
								);

			}
		}

		// Once the wave is off the bottom of the screen it stops and the next one is scheduled.
		if(waveTopYPos > mCameraHeight){

			sea.getWavePhysics().setVelocityY(0);

			// A delay is rolled only when none is set; the cast truncates, so a roll of 0 leaves
			// it unset and is rolled again next frame.
			if(sea.getNextWaveTime() == 0) {
				sea.setNextWaveCont(0);
				sea.setNextWaveTime((int) randomNumber(0, beachSelected.getNextWaveMaxFrequency()));
			}

			// When the 1 s timer marks the wave ready, a fresh wave with new properties starts
			// from the sea line.
			if(sea.isNextWaveReady()){
				chooseBeachProperties();						

				sea.restartWave(getSeaDistance());				
				sea.setNextWaveReady(false);

				sea.setNextWaveCont(0);
				sea.setNextWaveTime(0);
			}
		}

	}

	/**
	 * Riding phase: steers, drives the surfer body against the wave, moves foam, clouds and spray,
	 * detects take-off, landing and wipe-outs, then scores the frame.
	 */
	private void doMovementMode2(Vector2 pValueX){
		// The lock is released before steering so this frame's input can already apply.
		freeSurferAndController();

		// Wave and foam follow the sea scale, which the 1 s timer lowers.
		sea.getWaveSprite().setScaleY(sea.getWaveScaleY());
		sea.getWaveFoanSprite().setScaleY(sea.getWaveScaleY());		

		surferDirection = getNewDirection(pValueX);
		surfer.setSurferDown(false);

		if(surfer.isSurferInAir() || surfer.isSurferInTube() || surfer.isSurferInSnap())
			surfer.setSurferDown(true);

		// A negative tile index leaves the current frame unchanged.
		int surferTile = surfer.getTileByTan(gameOver, Math.atan2(surferDirection.y, surferDirection.x), surfer.isSurferDown());
		if(surferTile >= 0)
			surfer.getSurferSprite().setCurrentTileIndex(surferTile);

		// Angle of the heading from horizontal, signed: (1,-1) gives PI/4 and (-1,-1) gives -PI/4.
		float tanSurfer = (float) Math.abs(Math.atan2(surferDirection.y, surferDirection.x));
		if(surferDirection.x < 0) tanSurfer -=  Math.PI;

		float surferWaterX = surfer.getSurferSprite().getX() 
				+ surfer.getSurferSprite().getWidth() / 2 - 16;

		float surferWaterY = surfer.getSurferSprite().getY() 
				+ surfer.getSurferSprite().getHeight() - surfer.getSuferSizeDifY() * 2;

		waterParticleEmitter.setCenter(surferWaterX, surferWaterY);

		if(surfer.isSurferInAir())
			waterParticleSystem.setParticlesSpawnEnabled(false);
		else
			waterParticleSystem.setParticlesSpawnEnabled(true);

		// During a snap spray shoots upward in proportion to the angle: at PI/4 its y speed lies
		// between about -79 and -157.
		if(surfer.isSurferInSnap()){
			waterVelocityInitializer.setVelocityY(-100 * Math.abs(tanSurfer), -200 * Math.abs(tanSurfer));									
		} else {
			waterVelocityInitializer.setVelocityY(-12, 12);
		}

		// Steeper riding is faster: horizontal gives 0.4, vertical about 6.7.
		float mulVelocidade = (Math.abs(tanSurfer) + 0.1f) * 4;

		// After these two lines the heading's length equals the speed factor.
		surferDirection = surferDirection.nor();
		surferDirection = surferDirection.scl(mulVelocidade);

		// 1.57 when riding horizontally and 0 when vertical; scales how fast foam and clouds
		// react.
		float mulSurferRelVelo = ((float) Math.PI / 2) - Math.abs(tanSurfer);

		float surferCenterX = surfer.getSurferSprite().getX() + surfer.getSurferSprite().getWidth() / 2;

		float foanVelocityTotal;		

		// Riding with the wave (x of 0 included) sends the foam a quarter of the way per second
		// toward a target shifted from screen centre by foam agility; width 800, surfer centre
		// 300, agility 100, direction 1 gives (400 - 300 + 100) / 4 = 50 times the factor.
		if(surferDirection.x * beachSelected.getWaveDirection() >= 0){
			foanVelocityTotal = ((mCameraWidth / 2 - surferCenterX + sea.getFoanAgilityX() * beachSelected.getWaveDirection()) / 4) * mulSurferRelVelo;

			waveForce.x = sea.getWaveForceX() * 2 * -beachSelected.getWaveDirection();

			sky.moveClouds(-10 * mulSurferRelVelo * beachSelected.getWaveDirection());
		} else {
			// Riding against the wave sends the foam toward the far screen edge at an eighth of
			// the distance, with half the wave pull.
			float foanCenterDist = (mCameraWidth - surferCenterX);

			if(beachSelected.getWaveDirection() < 0)
				foanCenterDist = (-surferCenterX);

			foanVelocityTotal = (foanCenterDist / 8) * mulSurferRelVelo;

			waveForce.x = sea.getWaveForceX() * -beachSelected.getWaveDirection();

			sky.moveClouds(10 * mulSurferRelVelo * beachSelected.getWaveDirection());
		}

		// Foam stops once its trailing edge is within 10 px of the screen edge, so it never
		// uncovers the side it comes from.
		if(beachSelected.getWaveDirection() > 0){
			if(sea.getWaveFoanSprite().getX() >= - 10) foanVelocityTotal = 0;
		} else {
			if(sea.getWaveFoanSprite().getX() + sea.getWaveFoanSprite().getWidth() <= mCameraWidth + 10) foanVelocityTotal = 0;
		}

		sea.getWaveFoanPhysics().setVelocityX(foanVelocityTotal);

		float absoluteDirectionX = surferDirection.x + waveForce.x;

		float edgeForceX = 0;

		int surferSize = (int) surfer.getSurferSprite().getWidth();
		// Near an edge the outward drive is cancelled; width 800 and x 700 exceeds 650, so moving
		// right adds -drive.
		if((surfer.getSurferSprite().getX() > mCameraWidth - screenLimit && absoluteDirectionX > 0)
				|| (surfer.getSurferSprite().getX() < screenLimit - surferSize && absoluteDirectionX < 0)){
			edgeForceX = -absoluteDirectionX;
		}

		// Screen y of the wave top, and the sprite y at which the board would rest on it.
		float waveHeightToSurfer = sea.getWaveSprite().getY() + sea.getWaveSprite().getHeight() - sea.getWaveSprite().getHeightScaled();
		float surferY = waveHeightToSurfer - surfer.getSurferSprite().getHeight() + surfer.getSuferSizeDifY();

		float surferFloatHeight = surfer.getSurferSprite().getY();


		if(surferFloatHeight < surferY){
			// At take-off a vertical push is applied and the heading is recorded for the landing
			// check.
			if(!surfer.isSurferInAir()){
				surfer.getSurferBody().applyForce(new Vector2(0f, surferDirection.y * 1f), surfer.getSurferBody().getWorldCenter(), true);

				initialAirDirection = new Vector2(surferDirection.x, surferDirection.y);
				anguloInicioAereo = Math.atan2(surferDirection.y, surferDirection.x);
			}

			surfer.setSurferInAir(true);
		} else {
			// A landing must mirror the take-off: rising at -0.8 and landing at 0.6 passes, other
			// combinations wipe out.
			if(surfer.isSurferInAir()){
				// landing must mirror the take-off angle, otherwise the surfer wipes out
				double anguloFimAereo = Math.atan2(surferDirection.y, surferDirection.x);
				if(!(Math.abs(anguloInicioAereo + anguloFimAereo) <= THRESHOLD_ANGULO_AEREO)){
					gameOver();
				}
			}

			surfer.setSurferInAir(false);
			initialAirDirection = null;
		}


		if(surfer.isSurferHitTube())
			gameOver();

		if(surfer.isSurferUnderWave())
			gameOver();


		// Airborne bodies fall freely; on the water gravity is off and damping 4 keeps the driven
		// speed bounded.
		if(surfer.isSurferInAir()) {
			mPhysicsWorld.setGravity(new Vector2(0, 15.0f));
			surfer.getSurferBody().setLinearDamping(0);
		} else {
			mPhysicsWorld.setGravity(new Vector2(0, 0));
			surfer.getSurferBody().setLinearDamping(4);

			surfer.getSurferBody().applyForce(new Vector2(surferDirection).add(waveForce).add(new Vector2(edgeForceX, 0)).scl(surferSpeedMul * deltatime), surfer.getSurferBody().getWorldCenter(), true);
		}

		// A seagull more than 100 px off either side with horizontal speed is stopped and
		// silenced.
		if(seagull.getSeagullBody() != null){

			if(seagull.getSeagullBody().getLinearVelocity().x != 0
					&& (seagull.getSeagullSprite().getX() > mCameraWidth + 100 || seagull.getSeagullSprite().getX() < -100)){

				seagull.stopSounds();
				seagull.getSeagullBody().setLinearVelocity(0, 0);				
			}

		}

		//calcular aqui os pontos
		if(!gameOver){
			calculateScore();
		}
	}

	/**
	 * Ends the run at most once per call path guarded by the gameOver flag, records objective
	 * state and drops an unfinished stunt without banking it.
	 */
	private void gameOver(){

		surfer.wipeOut();

		gameOver = true;		
		waterParticleSystem.setParticlesSpawnEnabled(false);

		BaseObjectives objectives = beachSelected.getObjective(LevelController.this);
		// Captured before verifyObjectives so initScoreScene can compare it with the state
		// afterward.
		beachCleared = objectives.isBeachCleared();
		objectives.verifyObjectives();

		// The stunt label spins away showing its points, which are not added to scorePoints.
		if(stuntPoints > 0)
			removeStuntName(lastStuntName);
	}

	private void showScoreScene(){		

		// Scans the stored top five for this beach to get their count and the lowest score.
		Cursor cursor = scoreDAO.findBeachTop5(beachSelected.getId().getID());  
		startManagingCursor(cursor);

		long minScore = 0;
		long actualScore;
		int cont = 0;

		while (cursor.moveToNext()) {
			actualScore = cursor.getLong(cursor.getColumnIndexOrThrow("points"));

			// A minScore of 0 is treated as unset, so the first row initialises it.
			if(minScore == 0 || minScore > actualScore){
				minScore = actualScore;
			}
			cont++;
		}

		cursor.close();

		// Qualifies when fewer than five scores exist or this one beats the lowest: with 900, 700,
		// 500, 400 and 300 stored, 350 qualifies.
		if(gameOver
				&& scorePoints > 0
				&& (cont < 5
				|| scorePoints > minScore)
				){	

			if(whenSendScore.equals("never"))
				showScoreDialog(true, false);
			else
				showScoreDialog(true, true);
		}
		else{
			// A non-qualifying score is still offered for online submission when the preference is
			// "always"; otherwise the table appears directly.
			if(whenSendScore.equals("always")){
				showScoreDialog(false, true);
			}
			else{
				initScoreScene();
				this.mainScene.setChildScene(mScoreScene);
				mMusicHandler.stop(mMusica);
				mainScene.setIgnoreUpdate(true);
			}
		}
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {		
		// Tilt in x becomes an angle at 0.75 rad per unit: a reading of 2 gives 1.5 rad, a heading
		// of about (0.07, 0.997), pointing down the screen.
		float xVarAngle =  pAccelerometerData.getX() * 0.75f;

		if(accelerometerDirectionX < 0){
			// Adding PI mirrors the heading for negative directions, so the same tilt gives about
			// (-0.07, -0.997).
			xVarAngle += Math.PI;
		}

		if(!lockControllers){
			controllerDirection.x = (float) Math.cos(xVarAngle);
			controllerDirection.y = (float) Math.sin(xVarAngle);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initOnScreenControls() {

		// Right-side x is the camera width minus the base region's height scaled by analogScale.
		int RIGHT_POSITION = (mCameraWidth - (int)(this.mOnScreenControlBaseTextureRegion.getHeight() * analogScale));

		int x = 0;

		// "wave_side" places the stick on the right for a positive wave direction and on the left
		// for a negative one; unknown values leave x at 0.
		if(controlPosition.equals("left"))
			x = 0;
		else if(controlPosition.equals("right"))
			x = RIGHT_POSITION;
		else if(controlPosition.equals("wave_side"))
			if(beachSelected.getWaveDirection() > 0)
				x = RIGHT_POSITION;
			else if(beachSelected.getWaveDirection() < 0)
				x = 0;

		final AnalogOnScreenControl analogOnScreenControl = new AnalogOnScreenControl(
				x, 
				mCameraHeight - this.mOnScreenControlBaseTextureRegion.getHeight(), 
				this.mCamera, 
				this.mOnScreenControlBaseTextureRegion, 
				this.mOnScreenControlKnobTextureRegion, 0.1f,
				new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
					// Knob offsets become the requested heading unless locked; their length also
					// sets the turn-rate multiplier in getNewDirection.
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {								
						if(!lockControllers){
							controllerDirection.x = pValueX;
							controllerDirection.y = pValueY;							
						}
					}

					public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {	
					}});

		analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setAlpha(0.5f);
		// Scaling from the base's bottom-left corner keeps the enlarged control anchored to the
		// screen bottom.
		analogOnScreenControl.getControlBase().setScaleCenter(0, analogOnScreenControl.getControlBase().getBaseHeight());
		analogOnScreenControl.getControlBase().setScale(analogScale);
		analogOnScreenControl.getControlKnob().setScale(analogScale);
		analogOnScreenControl.refreshControlKnobPosition();

		// Installed as the child scene, so pause and tutorial overlays replace it; resumeGame and
		// the tutorial's continue button rebuild it in mode 2.
		this.mainScene.setChildScene(analogOnScreenControl);
	}

	private void initStartSprite(){
		// The scene stays frozen until this sprite is tapped.
		this.mainScene.setIgnoreUpdate(true);
		this.alreadyTapped = false;
		this.gamePaused = false;
		this.startSprite = new Sprite(0, 0, this.mStartTextureRegion)
		{
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Taps act only when Utils.checkTouchTime() passes and the game is not paused.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && Utils.checkTouchTime()  && !LevelController.this.gamePaused){
					LevelController.this.mainScene.setIgnoreUpdate(false);
					LevelController.this.alreadyTapped = true;

					// The sprite is detached on the engine's update thread rather than inside
					// touch dispatch.
					mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							LevelController.this.mainScene.unregisterTouchArea(LevelController.this.startSprite);
							LevelController.this.mainScene.detachChild(LevelController.this.startSprite);				  
						}
					});				
				}				

				// Touches on the sprite are consumed even when ignored.
				return true;
			};			
		};

		this.mainScene.registerTouchArea(this.startSprite);
		this.mainScene.attachChild(this.startSprite);
	}

	private void initPauseScene() {
		this.mPauseScene = new CameraScene(this.mCamera);

		final Sprite pausedSprite = new Sprite(0, 0, mCameraWidth, mCameraHeight, this.mPausedTextureRegion);

		// Buttons are placed relative to the pause image centred on the camera.
		int x = mCameraWidth / 2 - this.mPausedTextureRegion.getWidth() / 2;
		int y = mCameraHeight / 2 - this.mPausedTextureRegion.getHeight() / 2;

		this.resumeSprite = new Sprite(x + 310, y + 230, this.mPausedButtonResumeTextureRegion)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(Utils.checkTouchTime())
					LevelController.this.resumeGame();
				return true;
			};

		};

		quitSprite = new Sprite(x + 310, y + 300, this.mPausedButtonQuitTextureRegion)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(Utils.checkTouchTime()){
					// Leaving the level closes the DAO before finishing.
					scoreDAO.close();
					LevelController.this.finish();
				}
				return true;
			};
		};

		this.mPauseScene.registerTouchArea(this.resumeSprite);
		this.mPauseScene.registerTouchArea(this.quitSprite);
		this.mPauseScene.attachChild(pausedSprite);
		this.mPauseScene.attachChild(this.resumeSprite);
		this.mPauseScene.attachChild(this.quitSprite);

		// With the background off, the frozen main scene shows beneath the overlay.
		this.mPauseScene.setBackgroundEnabled(false);		
	}	

	private void initWaterParticleSystem(){
		this.waterParticleEmitter = new PointParticleEmitter(0, 0);

		// Spawns 50 to 100 particles per second, at most 200 alive.
		this.waterParticleSystem = new ParticleSystem( 
				this.waterParticleEmitter, 
				50, 
				100, 
				200,
				this.mWaterParticleTextureRegion);

		// Additive blending brightens overlapping drops.
		this.waterParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// Spray flies against the wave direction, 80 to 200 units per second, with a small
		// vertical spread.
		this.waterVelocityInitializer = new VelocityInitializer(beachSelected.getWaveDirection() * -200, beachSelected.getWaveDirection() * -80, -12, 12);
		this.waterParticleSystem.addParticleInitializer(this.waterVelocityInitializer);

		// Over a 1 s life particles shrink from 0.5 to 0.2, fade in to 0.4 by 0.25 s and to 1 by
		// 0.5 s, shift from grey toward cyan and fade out by 1 s.
		this.waterParticleSystem.addParticleModifier(new ScaleModifier(0.5f, 0.2f, 0, 1));
		this.waterParticleSystem.addParticleModifier(new ExpireModifier(1));
		this.waterParticleSystem.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.AlphaModifier(0.0f, 0.4f, 0, 0.25f));
		this.waterParticleSystem.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.AlphaModifier(0.4f, 1, 0.25f, 0.5f));
		this.waterParticleSystem.addParticleModifier(new ColorModifier(0.5f, 0.1f, 0.5f, 1, 0.5f, 1, 0, 1));
		this.waterParticleSystem.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.AlphaModifier(1.0f, 0, 0.5f, 1));


		// Spray starts off; doMovementMode2 turns it on while riding.
		this.waterParticleSystem.setParticlesSpawnEnabled(false);

		mainScene.attachChild(this.waterParticleSystem);
	}

	/**
	 * Rebuilt at load and again when shown, so it lists rows just saved by the dialog.
	 */
	private void initScoreScene() {
		this.mScoreScene = new CameraScene(this.mCamera);

		this.mScoreScene.setBackgroundEnabled(false);

		final Sprite scoreBackgroundSprite = new Sprite(0, 0, this.mScoreBackgroundTextureRegion);

		this.mScoreScene.attachChild(scoreBackgroundSprite);

		Text title = new Text(350, 85, this.mFont, "High Scores");
		this.mScoreScene.attachChild(title);

		Cursor cursor = scoreDAO.findBeachTop5(beachSelected.getId().getID());  
		startManagingCursor(cursor);

		String nameScore;
		long actualScore;
		Text rank;
		Text score;

		int xPos = 180;
		int yPos = 140;

		long minScore = 0;
		int numScore = 1;

		while (cursor.moveToNext()) {
			nameScore = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			actualScore = cursor.getLong(cursor.getColumnIndexOrThrow("points"));

			if(actualScore > minScore){
				minScore = actualScore;
			}			

			StringBuffer rankName = new StringBuffer();
			rankName.append(numScore);
			rankName.append(" ");

			// Names longer than 35 characters show their first 32 plus "...".
			if(nameScore.length() > 35)
			{
				rankName.append(nameScore.substring(0, 35 - 3));
				rankName.append("...");
			}
			else
				rankName.append(nameScore);			

			rank = new Text(xPos, yPos, mFontSmall, rankName.toString());
			this.mScoreScene.attachChild(rank);

			score = new Text(580, yPos, mFontSmall, String.valueOf(actualScore));
			this.mScoreScene.attachChild(score);

			// Rows are 40 units apart starting at y 140.
			yPos += 40;

			numScore++;
		}

		cursor.close();

		final Sprite scoreButtonBackSprite = new Sprite(180, 360, this.mScoreButtonBackTextureRegion)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(Utils.checkTouchTime()){
					scoreDAO.close();
					LevelController.this.finish();									
				}
				return true;
			}
		};
		this.mScoreScene.registerTouchArea(scoreButtonBackSprite);		
		this.mScoreScene.attachChild(scoreButtonBackSprite);	

		// Opens the online score page for this beach's id after finishing the level.
		final Sprite scoreButtonOnlineSprite = new Sprite(350, 360,	this.mScoreButtonOnlineTextureRegion)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(Utils.checkTouchTime()){
					scoreDAO.close();
					LevelController.this.finish();

					String idBeach = String.valueOf(beachSelected.getId().getID());

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("http://www.game-scores.example/scores/?beach_selected=" + idBeach + "&mobile=1"));
					LevelController.this.startActivity(browserIntent);
				}
				return true;
			}
		};		
		this.mScoreScene.registerTouchArea(scoreButtonOnlineSprite);
		this.mScoreScene.attachChild(scoreButtonOnlineSprite);	

		// Retry finishes this activity and starts a new one with the same beach.
		final Sprite scoreButtonRetrySprite = new Sprite(520, 360, this.mScoreButtonRetryTextureRegion)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(Utils.checkTouchTime()){
					scoreDAO.close();
					LevelController.this.finish();

					Intent levelControllerIntent = new Intent(getInstance(), LevelController.class);
					levelControllerIntent.putExtra("beach_selected", beachSelected);
					LevelController.this.startActivity(levelControllerIntent);						
				}
				return true;
			}
		};

		this.mScoreScene.registerTouchArea(scoreButtonRetrySprite);		
		this.mScoreScene.attachChild(scoreButtonRetrySprite);

		// The unlock banner appears when the objectives now report the beach cleared but
		// beachCleared, captured in gameOver, was false.
		if(!beachCleared && beachSelected.getObjective(levelController).isBeachCleared()){
			Text congratulations = new Text(170, 20, mFont, "Congratulations! New Beach Unlocked!");
			this.mScoreScene.attachChild(congratulations);
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean result;
		// Menu, back and home on key down leave the level after game over, or toggle the pause
		// overlay during play; other keys go to the default handling.
		if((pKeyCode == KeyEvent.KEYCODE_MENU || pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_HOME) && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(gameOver){				
				scoreDAO.close();
				LevelController.this.finish();											
			} else{
				interruptGame();
			}
			result = true;
		} else {
			result = super.onKeyDown(pKeyCode, pEvent);
		}
		return result;
	}

	private void interruptGame(){
		if(this.gamePaused) {
			resumeGame();
		}
		else{
			pauseGame();
		}
	}

	/**
	 * Undoes pauseGame and also removes whatever child scene was showing, so the stick is rebuilt
	 * in mode 2.
	 */
	private void resumeGame() {		

		if(controlType.equals("accelerometer"))
			enableAccelerometerSensor(this);

		this.gamePaused = false;
		this.mainScene.clearChildScene();	

		if(controlType.equals("analogic") && gameMode == 2) 
			initOnScreenControls();

		// Music resumes only when the sound preference is on.
		boolean soundEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound",true);

		if(soundEnabled)
			mMusicHandler.resume(mMusica);

		if(alreadyTapped) this.mainScene.setIgnoreUpdate(false);

		// If play had not started, the start sprite comes back and the scene stays frozen until it
		// is tapped.
		if(!alreadyTapped){
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					LevelController.this.mainScene.registerTouchArea(LevelController.this.startSprite);
					LevelController.this.mainScene.attachChild(LevelController.this.startSprite);					
				}
			});


		}
	}

	/**
	 * Tilt input stops, the overlay appears, music and seagull sounds stop and the scene freezes.
	 */
	private void pauseGame() {
		if(controlType.equals("accelerometer"))
			disableAccelerometerSensor();

		this.gamePaused = true;
		this.mainScene.setChildScene(this.mPauseScene);
		if(mMusicHandler != null && mMusicHandler.isPlaying()) mMusicHandler.pause(mMusica);
		seagull.stopSounds();
		this.mainScene.setIgnoreUpdate(true);

		// A start sprite still on screen is detached here and reattached by resumeGame.
		if(!alreadyTapped){					
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					LevelController.this.mainScene.unregisterTouchArea(LevelController.this.startSprite);
					LevelController.this.mainScene.detachChild(LevelController.this.startSprite);				  
				}
			});
		}
	}

	private void writeStuntName(String stuntName){
		// A fresh label fades in over 1 s; trailing spaces reserve room for growing points.
		stuntsText = new ChangeableText(350, 80, mFontSmall, stuntName + ": " + stuntPoints + "       ");

		stuntsText.registerEntityModifier(
				new SequenceEntityModifier(    
						new ParallelEntityModifier(
								new AlphaModifier(1, 0.0F, 1.0F)
						)));

		mainScene.attachChild(stuntsText);
	}

	private void removeStuntName(String stuntName){
		// Swaps the live label for a copy that spins and fades while showing the final points, and
		// clears lastStuntName so the next stunt creates a new label.
		stuntsText.detachSelf();

		stuntsText = new ChangeableText(350, 80, mFontSmall, stuntName + ": " + stuntPoints + "       ");

		stuntsText.registerEntityModifier(
				new SequenceEntityModifier(    
						new ParallelEntityModifier(
								new RotationModifier(2, 0, 360),
								new AlphaModifier(1, 1.0F, 0.0F)
						)));

		mainScene.attachChild(stuntsText);

		lastStuntName = "";
	}

	private void tutorialMode(){

		// Tutorial steps wait until the surfer has reached its position once.
		if(surfer.isInPosition()) initAnimation = false;

		if(!initAnimation){

			if(!swimming){
				TutorialMessage mainMessage, subMessage;
				mainMessage = new TutorialMessage("1. It's time to swim!");
				subMessage = new TutorialMessage("When the wave comes, touch repetelly to catch the wave ");
				showTutorialMessages( new TutorialEvent(mainMessage, subMessage, TutorialEvent.EVENT_SWIM));

				swimming = true;
				contTutorial = 0;
			}	
			else if(gameMode == 2) { 
				if(!tube && !lockControllers){
					contTutorial += deltatime;
					if(contTutorial > 0.6){								
						TutorialMessage mainMessage, subMessage;
						mainMessage = new TutorialMessage("2. Get a Tube!");
						subMessage = new TutorialMessage("Get inside of the wave to perform a tube ride");
						showTutorialMessages( new TutorialEvent(mainMessage, subMessage, TutorialEvent.EVENT_TUBE));

						tube = true;
						contTutorial = 0;
					}
				}	
				else if(!air && tubePoints > 0 && stuntPoints == 0){
					contTutorial += deltatime;
					if(contTutorial > 0.6){						
						TutorialMessage mainMessage, subMessage;
						mainMessage = new TutorialMessage("3. Now, you must Fly!");
						subMessage = new TutorialMessage("To perform an air stunt, you must go fast and jump like the arrows directions");
						showTutorialMessages( new TutorialEvent(mainMessage, subMessage, TutorialEvent.EVENT_AIR));

						air = true;
						contTutorial = 0;
					}
				} 
				else if (!slash && airPoints > 0 && stuntPoints == 0){
					contTutorial += deltatime;
					if(contTutorial > 0.6){
						TutorialMessage mainMessage, subMessage;
						mainMessage = new TutorialMessage("4. Slash the wave!");
						subMessage = new TutorialMessage("While going to the top of the wave, slide your finger on the screen");
						showTutorialMessages( new TutorialEvent(mainMessage, subMessage, TutorialEvent.EVENT_SLASH));

						slash = true;
						contTutorial = 0;	

						// Finishing the last step turns the tutorial preference off, which the
						// fast timer reads so tutorialMode stops being called.
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getInstance()).edit();

						editor.putBoolean("tutorial", false);
						editor.commit();	

					}
				}
			}


		}
	}

	/**
	 * Freezes the scene and shows the message as a child scene until its continue button is
	 * touched.
	 */
	private void showTutorialMessages(final TutorialEvent tutorialEvent){

		this.mainScene.setIgnoreUpdate(true);

		final CameraScene tutorialScene = new CameraScene(this.mCamera);

		if(stuntsText != null) stuntsText.setVisible(false);

		Sprite background = new Sprite(50, 40, this.mTutorialBackgroundRegion);		

		Text mainText = new Text(0, 0, mFont, tutorialEvent.getMainMessage().getMessage());		
		mainText.setPosition(mCameraWidth / 2 - mainText.getWidth() / 2, 50);

		Text subText = new Text(0, 0, mFontSmall, tutorialEvent.getSubMessage().getMessage());
		subText.setPosition(mCameraWidth / 2 - subText.getWidth() / 2, 85);

		Sprite okSprite = new Sprite(320, 120, this.mTutorialContinueRegion)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The continue action runs on the UI thread; it unfreezes the scene, restores the
				// stunt label and rebuilds the stick in mode 2.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LevelController.this.mainScene.setIgnoreUpdate(false);
						mainScene.clearChildScene();
						if(stuntsText != null) stuntsText.setVisible(true);
						if(controlType.equals("analogic") && gameMode == 2) 
							initOnScreenControls();
					}
				});				

				return true;
			}						
		};

		tutorialScene.attachChild(background);
		tutorialScene.attachChild(mainText);
		tutorialScene.attachChild(subText);
		tutorialScene.attachChild(okSprite);		
		tutorialScene.registerTouchArea(okSprite);

		// Air steps add arrows 50 px below the foam's top, placed by wave direction.
		if(tutorialEvent.getType() == TutorialEvent.EVENT_AIR){
			Sprite tutorialArrows;

			if(beachSelected.getWaveDirection() > 0)
				tutorialArrows = new Sprite(400, sea.getWaveFoanSprite().getY() + 50, this.mTutorialArrowsLeftRegion);
			else
				tutorialArrows = new Sprite(200, sea.getWaveFoanSprite().getY() + 50, this.mTutorialArrowsRightRegion);

			tutorialScene.attachChild(tutorialArrows);
		} else if(tutorialEvent.getType() == TutorialEvent.EVENT_SLASH){
			final float hand_init_y = 200;			
			int hand_init_x;								

			if(beachSelected.getWaveDirection() > 0)
				hand_init_x = 400;
			else
				hand_init_x = 200;

			final float hand_distance = 200;

			Sprite hand = new Sprite(hand_init_x, hand_init_y, this.mTutorialHandRegion);

			hand.setPosition(hand_init_x, hand_init_y);

			// Slash steps show a hand sliding 200 px down, twice over 2 s.
			hand.registerEntityModifier(

					new SequenceEntityModifier(    
							new MoveModifier(1, hand_init_x, hand_init_x, hand_init_y, hand_init_y + hand_distance),
							new MoveModifier(1, hand_init_x, hand_init_x, hand_init_y, hand_init_y + hand_distance)
							)

					);		

			tutorialScene.attachChild(hand);
		}

		tutorialScene.setBackgroundEnabled(false);

		this.mainScene.setChildScene(tutorialScene);		
	}

	/**
	 * Scores one mode-2 frame: air and tube add per frame, snaps and cutbacks set points from the
	 * angle, and a finished stunt is banked.
	 */
	private void calculateScore(){
		if(surfer.isSurferInAir()){

			stuntPoints += AIR_BONUS;

			if(!lastStuntName.equals("Air")){
				lastStuntName = "Air";
				writeStuntName(lastStuntName);					
			}

			stuntsText.setText(lastStuntName + ": " + stuntPoints + "       ");
		}           			   
		else if(surfer.isSurferInTube()){
			stuntPoints += TUBE_BONUS;

			if(!lastStuntName.equals("Tube")){
				lastStuntName = "Tube";
				writeStuntName(lastStuntName);
			}
			
			stuntsText.setText(lastStuntName + ": " + stuntPoints + "       ");
		}
		else if(surfer.isSurferInSnap()){
			float tanSurfer = (float) Math.abs(Math.atan2(surferDirection.y, surferDirection.x));
			// Folds the angle to its distance from horizontal; heading (1,-1) gives PI/4 and 50
			// points.
			if(tanSurfer > Math.PI / 2) tanSurfer -= Math.PI;

			stuntPoints = (long) (SNAP_MAX_BONUS * Math.abs(tanSurfer) / (Math.PI / 2));

			// Turning with the wave direction counts as a snap, against it as a cutback; the tally
			// and count grow when the label first appears, using that frame's points.
			if(surferDirection.x * beachSelected.getWaveDirection() > 0){
				if(!lastStuntName.equals("Snap")){
					lastStuntName = "Snap";						
					writeStuntName(lastStuntName);
					snapPoints += stuntPoints;
					snapCount ++;
				}				
			} else {
				if(!lastStuntName.equals("Cutback")){
					lastStuntName = "Cutback";
					writeStuntName(lastStuntName);
					cutbackPoints += stuntPoints;
					cutbackCount ++;
				}				
			}

			stuntsText.setText(lastStuntName + ": " + stuntPoints + "       ");
		} else if (stuntPoints > 0) {

			if(lastStuntName.equals("Air")){
				airPoints += stuntPoints;
				if(stuntPoints > biggestAirPoints) biggestAirPoints = stuntPoints;
			} else if(lastStuntName.equals("Tube")){
				tubePoints += stuntPoints;
				if(stuntPoints > biggestTubePoints) biggestTubePoints = stuntPoints;
			} 

			// Requires at least 350 air points and any earlier seagull hit.
			if(lastStuntName.equals("Air") && stuntPoints >= 350 && seagullPoints > 0){
				bigAirWithSeagullObjective = true;				
			}

			scorePoints += stuntPoints;
			
			removeStuntName(lastStuntName);
			stuntPoints = 0;
		}

	}

	/**
	 * Built on the UI thread because it is reached from the engine's timer; the flags choose the
	 * message and where the name is saved.
	 */
	private void showScoreDialog(final boolean saveLocal, final boolean saveOnline) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(LevelController.getInstance());

				alert.setTitle("Score");					

				if(saveLocal && saveOnline)
					alert.setMessage("Awesome dude! You just made " + scorePoints + " points, entering in the TOP 5 local rank and Online Scores. What's your name?");
				else if(saveLocal)
					alert.setMessage("Awesome dude! You just made " + scorePoints + " points, entering in the TOP 5 local rank. What's your name?");
				else 
					alert.setMessage("You just made " + scorePoints + " points, entering in Online Scores. What's your name?");

				// Set an EditText view to get user input
				final EditText input = new EditText(LevelController.getInstance());
				input.setInputType(InputType.TYPE_CLASS_TEXT);
				alert.setView(input);

				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String value = input.getText().toString();

						// Blank names save nothing, but the score table is still shown.
						if(value.trim().length() != 0){
							Score score = new Score(beachSelected.getId().getID(), value, scorePoints);								

							if(saveLocal) scoreDAO.insert(score);							
							if(saveOnline){								

								String idBeach = String.valueOf(score.getId_beach());
								String points = String.valueOf(score.getPoints());
								String name = score.getName();
								// Submission time in whole seconds since the epoch.
								String date = String.valueOf(System.currentTimeMillis() / 1000L);

								String beachValidator = Utils.md5(SECURITY_TOKEN + score.getId_beach());
								String pointsValidator = Utils.md5(SECURITY_TOKEN + score.getPoints());
								String nameValidator = Utils.md5(SECURITY_TOKEN + score.getName());
								String dateValidator = Utils.md5(SECURITY_TOKEN + date);

								OnlineScore onlineScore = new OnlineScore(idBeach, points, name, date, GameMenu.isLite, 
										beachValidator, pointsValidator, nameValidator, dateValidator );

								// Sent from a new thread so the dialog does not wait on the
								// network.
								new Thread(onlineScore).start();
							}
						}

						initScoreScene();
						LevelController.this.mainScene.setChildScene(mScoreScene);
						mMusicHandler.stop(mMusica);
						seagull.stopSounds();
						mainScene.setIgnoreUpdate(true);		

						dialog.cancel();
					}
				});

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Cancel shows the table without saving.
						initScoreScene();
						LevelController.this.mainScene.setChildScene(mScoreScene);
						mMusicHandler.stop(mMusica);
						seagull.stopSounds();
						mainScene.setIgnoreUpdate(true);	
						dialog.cancel();
					}
				});

				alert.show();					

			}
		});
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getmCameraWidth() {
		return mCameraWidth;
	}	

	public int getmCameraHeight() {
		return mCameraHeight;
	}

	public Scene getScene(){
		return mainScene;
	}

	public void setScene(Scene mainScene) {
		this.mainScene = mainScene;
	}

	public PhysicsWorld getmPhysicsWorld() {
		return mPhysicsWorld;
	}

	public void setmPhysicsWorld(PhysicsWorld mPhysicsWorld) {
		this.mPhysicsWorld = mPhysicsWorld;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void setCamera(Camera mCamera) {
		this.mCamera = mCamera;
	}


	public static LevelController getInstance(){
		return levelController;
	}

	public Sea getSea(){
		return sea;
	}
	
	public Surfer getSurfer(){
		return surfer;
	}
	
	public int getWaveFoanEdgeSize() {
		return waveFoanEdgeSize;
	}
	
	public Beach getBeachSelected(){
		return beachSelected;
	}
	
	public Seagull getSeagull(){
		return seagull;
	}
	
	public long getTubePoints() {
		return tubePoints;
	}
		
	public long getAirPoints() {
		return airPoints;
	}

	public long getSnapPoints() {
		return snapPoints;
	}

	public long getSeagullPoints() {
		return seagullPoints;
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public long getScorePoints() {
		return scorePoints;
	}

	public long getCutbackPoints() {
		return cutbackPoints;
	}		
	
	public long getBiggestTubePoints() {
		return biggestTubePoints;
	}

	public long getBiggestAirPoints() {
		return biggestAirPoints;
	}

	public int getSnapCount() {
		return snapCount;
	}

	public int getCutbackCount() {
		return cutbackCount;
	}

	public boolean isBigAirWithSeagullObjective() {
		return bigAirWithSeagullObjective;
	}

	/**
	 * Returns the live vector; doMovementMode2 assigns a new one each frame, so callers should
	 * read it again rather than keep it.
	 */
	public Vector2 getSurferDirection() {
		return surferDirection;
	}
	
	/**
	 * Scales 200 by camera height over 480: height 500 gives 208.33, truncated to 208.
	 */
	public int getSeaDistance() {
		return (int) (seaDistance * ((float)mCameraHeight / 480));
	}		

	/**
	 * The type selects extra sprites in showTutorialMessages: arrows for air, a moving hand for
	 * slash.
	 */
	private class TutorialEvent {
		private final static int EVENT_SWIM = 0;
		private final static int EVENT_TUBE = 1; 
		private final static int EVENT_AIR = 2;
		private final static int EVENT_SLASH = 3; 

		private TutorialMessage mainMessage;
		private TutorialMessage subMessage;
		private int type;

		public TutorialEvent(TutorialMessage mainMessage, TutorialMessage subMessage, int type){			
			this.mainMessage = mainMessage;
			this.subMessage =  subMessage;
			this.type = type;
		}

		public TutorialMessage getMainMessage(){
			return mainMessage;
		}
		
		public TutorialMessage getSubMessage(){
			return subMessage;
		}
		
		public int getType(){
			return type;
		}
	}

	private class TutorialMessage{
		private String message;
		public TutorialMessage(String message){
			this.message = message;
		}

		public String getMessage(){
			return message;
		}
	}

}
