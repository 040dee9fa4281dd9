/*
 * Shows a logo on a black scene, then a full-screen splash image, then opens GameMenu and finishes
 * this activity. onLoadEngine fixes the camera size, and onLoadResources loads both images and
 * sizes their sprites from it. onLoadScene starts a one-second repeating timer that swaps in the
 * splash scene, whose own timer opens the menu. Both timers count seconds in the shared
 * elapsedTime field, which loadSplashScene resets.
 */
package br.com.jalrotia.games.surfrock;

import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SplashScreen extends BaseGameActivity  {
	/**
	 * Seconds counted by the splash timer; the check is strictly greater, so the menu opens on the
	 * fifth tick.
	 */
	private static final int SPLASH_TIME = 4;
	/**
	 * Same rule for the logo: the splash scene replaces it on the third tick.
	 */
	private static final int LOGO_TIME = 2;
	/**
	 * 800 stays fixed as the camera width; the height is recomputed in onLoadEngine to match the
	 * display's aspect ratio.
	 */
	private int mCameraWidth = 800;
	private int mCameraHeight = 480;
	private Camera camera;
	private Scene mScene;
	private Engine mEngine;

	/**
	 * Tick counter shared by both timers; loadSplashScene sets it back to 0 so the splash gets its
	 * own count.
	 */
	private int elapsedTime;

	public Sprite mLogo;
	public TextureRegion mLogoRegion;
	public BitmapTextureAtlas mLogoTexture;

	public Sprite mSplash;
	public TextureRegion mSplashRegion;
	public BitmapTextureAtlas mSplashTexture;
	
	@Override
	public Engine onLoadEngine() {
		//pega a largura e altura max do display
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();

		// Height is rescaled only when the display ratio differs from 480/800; e.g. a 1280x800
		// display gives 800 * 800 / 1280 = 500.
		if((float) d.getHeight()/d.getWidth() != (float) mCameraHeight/mCameraWidth){
			mCameraHeight = (int) ((float) mCameraWidth * d.getHeight() / d.getWidth());
		}


		camera = new Camera(0, 0, mCameraWidth, mCameraHeight);
		elapsedTime = 0;
		// The resolution policy uses the adjusted size, so the view keeps the display's ratio.
		mEngine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(mCameraWidth, mCameraHeight), camera).setNeedsSound(true).setNeedsMusic(true));
		return mEngine;
	}

	@Override
	public void onLoadResources() {
		mSplashTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		mLogoTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mSplashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSplashTexture, this, "gfx/splash_surfrock.png", 0, 0);
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLogoTexture, this, "gfx/jalrotia_logo.png", 0, 0);

		// The splash sprite is stretched to the whole camera, while the logo keeps its texture
		// size and is centered just below.
		mSplash = new Sprite(0, 0, mCameraWidth, mCameraHeight, mSplashRegion);
		mLogo = new Sprite(0, 0, mLogoRegion);

		mLogo.setPosition((mCameraWidth / 2 - this.mLogo.getWidth() / 2), (mCameraHeight / 2 - this.mLogo.getHeight() / 2));

		// Both atlases must be loaded into the texture manager or the sprites built from them will
		// not render.
		this.mEngine.getTextureManager().loadTextures(this.mSplashTexture, this.mLogoTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		mScene.attachChild(mLogo);
		// Fires every second; once elapsedTime passes LOGO_TIME it sets the splash scene as
		// current.
		mScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {				
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				elapsedTime += 1;
				if (elapsedTime > LOGO_TIME) {
					mEngine.setScene(loadSplashScene());
				}
			}
		}));
		return mScene;
	}

	@Override
	public void onLoadComplete() {
	}

	private Scene loadSplashScene(){
		elapsedTime = 0;
		Scene splashScene = new Scene();
		splashScene.attachChild(mSplash);
		splashScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {				
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				elapsedTime += 1;
				if (elapsedTime > SPLASH_TIME) {
					// The activity is finished before the menu intent is started, so this splash
					// is not left behind the menu.
					SplashScreen.this.finish();
					Intent intentMenu = new Intent(SplashScreen.this, GameMenu.class);
					SplashScreen.this.startActivity(intentMenu);
				}
			}
		}));
		return splashScene;
	}

}
