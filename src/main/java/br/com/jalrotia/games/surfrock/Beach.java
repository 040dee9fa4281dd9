/*
 * Holds one beach's fixed settings (map position, music, landscape, wave color and min/max ranges
 * for wave scale, force and foam agility) and settles a random wave direction when given 0. Every
 * construction folds this beach's ranges into class-wide statistics shared by all instances. Map
 * coordinates are stored for an 800x480 reference and scaled to the camera size on request.
 * Objectives are built by a factory from this beach.
 */
package br.com.jalrotia.games.surfrock;

import android.content.Context;

import br.com.jalrotia.games.surfrock.objective.BaseObjectives;
import br.com.jalrotia.games.surfrock.objective.ObjectiveFactory;
import br.com.jalrotia.games.surfrock.util.Beachs;

import java.io.Serializable;
import java.util.Random;

public class Beach implements Serializable {
	
	private static final long serialVersionUID = -3875684673583141191L;
	
	private Beachs beachID;
	
	private int worldPointX;
	private int worldPointY;
	private int musicID;
	
	private String name;
	
	private int waveDirection;
	private int nextWaveMaxFrequency; //Max time to next wave
	private float seaChangeRatio; //When the changing of the sea direction occur in percentage of the screen
	private float minWaveScale;
	private float maxWaveScale;
	private float minWaveForce;
	private float maxWaveForce;
	private float minFoanAgility;
	private float maxFoanAgility;
	private int waveColor;
	
	//Variables for statistics only
	public static float maxWaveForceTotal = Float.MIN_VALUE;
	public static float maxFoanAgilityTotal = Float.MIN_VALUE;
	public static float maxWaveScaleTotal = Float.MIN_VALUE;
	/**
	 * Minimums start at Float.MAX_VALUE so the first beach's values always lower them.
	 */
	public static float minWaveForceTotal = Float.MAX_VALUE;
	public static float minFoanAgilityTotal = Float.MAX_VALUE;
	public static float minWaveScaleTotal = Float.MAX_VALUE;
	
	private String landscape;
	
	public Beach(Beachs beachID, String name, int musicID, String landscape, 
			int waveColor, int worldPointX, int worldPointY, int waveDirection, int nextWaveMaxFrequency, float seaChangeRatio, float minWaveScale, 
			float maxWaveScale, float minWaveForce, float maxWaveForce, float minFoanAgility, float maxFoanAgility) {
		
		this.beachID = beachID;
		this.name = name;
		this.musicID = musicID;
		this.worldPointX = worldPointX;
		this.worldPointY = worldPointY;
		// A direction of 0 means a random direction, -1 or 1
		if(waveDirection == 0) {
			// nextInt(2) yields 0 or 1, and 0 is mapped to -1, so a random direction is always -1
			// or 1. Any non-zero argument is kept as given.
			int resultado = new Random().nextInt(2);
			if(resultado == 0) resultado = -1;
			this.waveDirection = resultado;
		} else {
			this.waveDirection = waveDirection;
		}
		this.nextWaveMaxFrequency = nextWaveMaxFrequency;
		this.seaChangeRatio = seaChangeRatio;
		this.minWaveScale = minWaveScale;
		this.maxWaveScale = maxWaveScale;
		this.minWaveForce = minWaveForce;
		this.maxWaveForce = maxWaveForce;
		this.minFoanAgility = minFoanAgility;
		this.maxFoanAgility = maxFoanAgility;
		this.landscape = landscape;
		this.waveColor = waveColor;
		
		// Runs last because it reads the range fields through the getters, which must already be
		// set.
		calculateBeachTotals();
	}
	
	/**
	 * Only widens the static totals and never shrinks them. Deserialization does not run the
	 * constructor, so restored beaches do not contribute.
	 */
	private void calculateBeachTotals() {
		//Statistic
		if(minFoanAgilityTotal > getMinFoanAgility()) minFoanAgilityTotal	= getMinFoanAgility();
		if(maxFoanAgilityTotal < getMaxFoanAgility()) maxFoanAgilityTotal	= getMaxFoanAgility();
		if(minWaveForceTotal > getMinWaveForce()) minWaveForceTotal = getMinWaveForce();
		if(maxWaveForceTotal < getMaxWaveForce()) maxWaveForceTotal = getMaxWaveForce();
		if(minWaveScaleTotal > getMinWaveScale()) minWaveScaleTotal = getMinWaveScale();
		if(maxWaveScaleTotal < getMaxWaveScale()) maxWaveScaleTotal = getMaxWaveScale();
	}
	
	public int getWorldPointX(int mCameraWidth) {
		// Scales from an 800-wide reference. For example, worldPointX 400 on a 1280-wide camera
		// gives ratio 1.6 and returns 640. The int cast truncates.
		float ratioLandscrapeX = mCameraWidth / 800f;
		return (int) (this.worldPointX * ratioLandscrapeX);
	}

	public int getWorldPointY(int mCameraHeight) {
		// Same scaling against a 480-high reference. For example, point 240 on a 600-high camera
		// gives 1.25 and returns 300.
		float ratioLandscrapeY = mCameraHeight / 480f;
		return (int) (this.worldPointY * ratioLandscrapeY);
	}

	/**
	 * 
	 * @return The name of the beach
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return The ID of the music
	 */
	public int getMusicID() {
		return musicID;
	}
	
	/**
	 * 
	 * @return The beach ID
	 */
	public Beachs getId() {
		return this.beachID;
	}
	
	/**
	 * 
	 * @return The direction of the wave
	 */
	public int getWaveDirection() {
		return waveDirection;
	}

	public float getMinWaveScale() {
		return minWaveScale;
	}

	public float getMaxWaveScale() {
		return maxWaveScale;
	}

	public float getMinWaveForce() {
		return minWaveForce;
	}

	public float getMaxWaveForce() {
		return maxWaveForce;
	}

	public float getMinFoanAgility() {
		return minFoanAgility;
	}

	public float getMaxFoanAgility() {
		return maxFoanAgility;
	}

	/**
	 * 
	 * @return The possible maximum frequency of the wave
	 */
	public int getNextWaveMaxFrequency() {
		return nextWaveMaxFrequency;
	}
	
	/**
	 * 
	 * @return The ratio of the screen where the sea changes
	 */
	public float getSeaChangeRatio() {
		return seaChangeRatio;
	}
	
	public int getWaveColor() {
		return waveColor;
	}
	
	public BaseObjectives getObjective(Context context) {
		// A new objective is built on each call, so callers should keep the result if they need
		// one instance.
		return ObjectiveFactory.createObjective(context, this);
	}
	
	public String getLandscape() {
		return this.landscape;
	}
}
