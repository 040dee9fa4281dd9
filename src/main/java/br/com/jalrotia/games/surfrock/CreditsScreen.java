/*
 * Shows a full-screen scrolling credits list with AndEngine. Load order matters: the engine and
 * camera are sized first, fonts are loaded next, and then the scene places text lines below the
 * screen and moves them upward on a timer. The activity closes when the last line leaves the top
 * or when the screen is touched.
 */
package br.com.jalrotia.games.surfrock;

import android.graphics.Color;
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
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CreditsScreen extends BaseGameActivity implements Scene.IOnSceneTouchListener {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private Camera camera;
	private Scene mScene;
	/**
	 * Kept so onLoadResources can reach the texture and font managers of the same engine it
	 * returned.
	 */
	private Engine mEngine;
	
	private Text[] credits;
	
	private Font mFont;
	private Texture mFontTexture;
	
	private Font mFontSmall;
	private Texture mFontSmallTexture;
	
	/**
	 * The reference size. Width stays fixed and only height is adapted to the display.
	 */
	private int mCameraWidth = 800;
	private int mCameraHeight = 480;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		
		//Ajustar lancamento de acordo com a tela do celular
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		
		//Ajustar resolucao para preencher toda a tela
		if(((float)d.getHeight() / (float)d.getWidth()) != ((float)this.mCameraHeight / (float)this.mCameraWidth)) {
			//Ajustar altura para preencher toda a tela
			this.mCameraHeight = (int) ((float)this.mCameraWidth * d.getHeight() / d.getWidth());
		}
		
		this.camera = new Camera(0, 0, this.mCameraWidth, this.mCameraHeight);
		// Thirty slots. Indices left null act as blank spacer lines between sections.
		credits = new Text[30];
		this.mEngine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(this.mCameraWidth, this.mCameraHeight), this.camera).setNeedsSound(true).setNeedsMusic(true));
		return this.mEngine;
	}

	@Override
	public void onLoadResources() {
		// One atlas per font: 56 px for headings and 36 px for entries.
		this.mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
		this.mFontSmallTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
		
		this.mFont = FontFactory.createFromAsset(mFontTexture, this, "fonts/kberry.ttf", 56, true, Color.WHITE);
		this.mFontSmall = FontFactory.createFromAsset(mFontSmallTexture, this, "fonts/kberry.ttf", 36, true, Color.WHITE);
		
		// Textures and fonts must be loaded before onLoadScene measures text widths.
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture, this.mFontSmallTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont, this.mFontSmall);
	}

	@Override
	public Scene onLoadScene() {
		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		
		this.credits[0] = new Text(0, 0, this.mFont, "Creation Production Development:");
		this.credits[1] = new Text(0, 0, this.mFontSmall, "Alex Moreno");
		this.credits[2] = new Text(0, 0, this.mFontSmall, "Chris Vale");
		
		this.credits[4] = new Text(0, 0, this.mFont, "Design Art:");
		this.credits[5] = new Text(0, 0, this.mFontSmall, "Jordan Reyes");
		this.credits[6] = new Text(0, 0, this.mFontSmall, "Chris Vale");
		
		this.credits[8] = new Text(0, 0, this.mFont, "Musics:");
		this.credits[9] = new Text(0, 0, this.mFontSmall, "Introduction: Intro by Sam Okafor");
		this.credits[10] = new Text(0, 0, this.mFontSmall, "San Diego: Walking the Nose by Robin Castell");
		this.credits[11] = new Text(0, 0, this.mFontSmall, "Mentawai: Dude, let's surf by Robin Castell");
		this.credits[12] = new Text(0, 0, this.mFontSmall, "Teahupoo: Get a tube by Robin Castell");
		this.credits[13] = new Text(0, 0, this.mFontSmall, "Fernando de Noronha: Aruana Beach by Robin Castell");
		this.credits[14] = new Text(0, 0, this.mFontSmall, "Pipeline: Beach Party by Kevin MacLeod (incompetech.com)");
		this.credits[15] = new Text(0, 0, this.mFontSmall, "Bells Beach: Beach Bum by Kevin MacLeod (incompetech.com)");
		this.credits[16] = new Text(0, 0, this.mFontSmall, "Jeffreys Bay: Neolith by Kevin MacLeod (incompetech.com)");
		this.credits[17] = new Text(0, 0, this.mFontSmall, "Southwest Coast: Beach Party by Kevin MacLeod (incompetech.com)");
		
		this.credits[19] = new Text(0, 0, this.mFont, "Special Thanks for:");
		this.credits[20] = new Text(0, 0, this.mFontSmall, "Our family");
		this.credits[21] = new Text(0, 0, this.mFontSmall, "Our friends");
		this.credits[22] = new Text(0, 0, this.mFontSmall, "AndEngine (www.andengine.org)");
		this.credits[23] = new Text(0, 0, this.mFontSmall, "OpenClipArt (www.openclipart.org)");
		
		this.credits[25] = new Text(0, 0, this.mFont, "Surf Rock by Example Studio");
		this.credits[26] = new Text(0, 0, this.mFontSmall, "www.studio.example");
		
		this.credits[28] = new Text(0, 0, this.mFont, "Thank you for playing");
		this.credits[29] = new Text(0, 0, this.mFont, "Hope you enjoy it!");
		
		// The first slot starts at the bottom edge, and every slot, filled or empty, sits 50 px
		// lower than the previous one. Slot 29 on a 480-high camera starts at 480 + 1450 = 1930.
		int y = this.mCameraHeight;
		for(int i = 0 ; i < this.credits.length ; i++) {
			if(this.credits[i] != null) {
				// Centers each line horizontally using its measured width.
				this.credits[i].setPosition(this.mCameraWidth / 2 - this.credits[i].getWidth() / 2, y);
				this.mScene.attachChild(this.credits[i]);
			}
			y += 50;
		}
		
		// Scroll the credits up one pixel per frame and leave after the last one is gone
		this.mScene.registerUpdateHandler(new TimerHandler(1 / 60.0f, true, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
            	// Ends as the highest filled index, so exit depends only on the final line.
            	int lastCredit = 0;
        		for(int i = 0 ; i < credits.length ; i++) {
        			if(credits[i] != null) {
        				lastCredit = i;
        				credits[i].setPosition(credits[i].getX(), credits[i].getY() - 1);
        			}
        		}
        		
        		// At one pixel per 1/60 s tick, the final line starting at 1930 needs about 1981
        		// ticks, roughly 33 seconds, to pass -50 and trigger exit.
        		if(credits[lastCredit].getY() < -50) {
        			exitCredits();
        		}
            }
	    }));
		
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		// Touch handling is attached only after loading completes. Any touch ends the credits at
		// once.
		this.mScene.setOnSceneTouchListener(this);
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		exitCredits();
		return true;
	}
	
	private void exitCredits() {
		// Closes this activity, returning to whatever started it, such as the settings screen.
		finish();
	}
}
