/*
 * Draws a progress bar: a black 150x16 frame at (5,5) holding a light background inset by 2 px,
 * with a colored bar laid on top by setPercent.
 */
package br.com.jalrotia.games.surfrock;

import org.anddev.andengine.entity.primitive.Rectangle;

public class WaveProgessHUD  extends Rectangle{

	private static final float WIDTH = 150;
	private static final float HEIGHT = 16;
	
	private static final float X = 5;
	private static final float Y = 5;
	
	private float percent;
	
	private Rectangle backgroundRectangle;
	private Rectangle percentRectangle;
	
	public WaveProgessHUD() {
		super(X, Y, WIDTH, HEIGHT);
		inicializarRetangulos();
		percent = 0;
	}
	
	/**
	 * The percent is stored, but no bar appears until setPercent is first called.
	 */
	public WaveProgessHUD(float percent) {
		super(X, Y, WIDTH, HEIGHT);
		inicializarRetangulos();
		this.percent = percent;
	}
	
	private void inicializarRetangulos() {
		this.setColor(0, 0, 0);
		// posicao relativa ao retangulo pai (borda de 2 pixels)
		backgroundRectangle = new Rectangle(2, 2, WIDTH - 4, HEIGHT - 4);
		backgroundRectangle.setColor(0.81f, 0.89f, 0.95f);
		this.attachChild(backgroundRectangle);
	}

	/**
	 * percent is used as a 0 to 1 fraction of the 146 px inner width, e.g. 0.5 gives a 73 px bar
	 * colored (0.5, 0.5, 0.1). The color shifts from red toward green as it grows. The bar is
	 * created once, attached after the background so it draws over it, then only resized.
	 */
	private void update() {
		
		if(percentRectangle == null) {
			percentRectangle = new Rectangle(2, 2, percent*(WIDTH - 4), HEIGHT - 4);
			this.attachChild(percentRectangle);
		} else {
			percentRectangle.setWidth(percent*(WIDTH - 4));
		}
		
		percentRectangle.setColor(1f-percent, percent, 0.1f);
	}
	
	public float getPercent() {
		return percent;
	}
	
	public void setPercent(float percent) {
		this.percent = percent;
		update();
	}
	
}
