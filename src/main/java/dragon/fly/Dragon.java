/*
 * Models a sprite that falls under steadily growing downward speed and jumps up when touched. Its
 * width is one frame of the sprite sheet, and currentFrame picks which frame is drawn. onDraw
 * advances the motion by one step and then draws, while drawDragon only draws. Touches through
 * dotyk set an upward speed that update then wears down. nastav puts the sprite back at its start
 * point.
 */
package dragon.fly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class Dragon {

	private int width;
	private int height;
	private static Matrix matrix;
	private static final int BMP_COLUMNS = 3;
	private int x;
	private int y;
	private Bitmap bmp;
	private Hra gameView;
	private int pad;
	private int konstant;
	private int currentFrame = 1;
	private int spomalovac;
	private int rotacia;
	private DisplayMetrics displaymetrics;

	public Dragon(Hra gameView, Bitmap bmp) {
		this.gameView = gameView;
		this.bmp = bmp;

		// the sprite sheet holds BMP_COLUMNS frames side by side
		this.width = bmp.getWidth() / BMP_COLUMNS;
		this.height = bmp.getHeight();

		displaymetrics = this.gameView.getResources().getDisplayMetrics();
		this.y = displaymetrics.heightPixels * 1 / 3;
		this.x = displaymetrics.widthPixels * 1 / 10;
		this.konstant = 1;
		this.pad = 0;
		this.spomalovac = 0;
		matrix = new Matrix();
		rotacia = 0;
	}

	/**
	 * Sets an upward speed of heightPixels*5/200 per step, e.g. -25 on a 1000-pixel-tall screen.
	 */
	private void setPad() {
		pad = -(displaymetrics.heightPixels * 5 / 200);
	}

	public void setFrame(int frame) {
		currentFrame = 2;
	}

	/**
	 * Called once per onDraw: speed grows by heightPixels/250 (4 at 1000 px), so after a jump it
	 * runs -21, -17, … and then turns downward. After five calls the frame drops back to 0.
	 */
	private void update() {
		pad += (displaymetrics.heightPixels * 1 / 250);
		y += pad;
		spomalovac++;
		if (spomalovac > 4) {
			currentFrame = 0;
			spomalovac = 0;
		}
	}

	/**
	 * Each call moves the sprite one step before drawing it, so the speed depends on how often
	 * this is called.
	 */
	public void onDraw(Canvas canvas) {

		update();

		int srcX = currentFrame * width;

		Rect srcRect = new Rect(srcX, 0, srcX + width, 0 + height);
		// where to draw the sprite
		Rect destRect = new Rect(x, y, x + width, y + height);
		canvas.drawBitmap(bmp, srcRect, destRect, null);
	}

	/**
	 * Draws the current frame at the current position without advancing any motion.
	 */
	public void drawDragon(Canvas canvas) {
		int srcX = currentFrame * width;

		Rect srcRect = new Rect(srcX, 0, srcX + width, 0 + height);
		Rect destRect = new Rect(x, y, x + width, y + height);
		canvas.drawBitmap(bmp, srcRect, destRect, null);
	}

	/**
	 * A jump only happens while y is positive: it moves up heightPixels/18 (55 at 1000 px), sets
	 * the upward speed and shows frame 1.
	 */
	public void dotyk() {
		if (y > 0) {
			setPad();
			y -= (displaymetrics.heightPixels * 1 / 18);
			currentFrame=1;
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * Resets position and speed only. currentFrame and the frame counter keep their values.
	 */
	public void nastav() {
		this.y = displaymetrics.heightPixels * 1 / 3;
		this.konstant = 1;
		this.pad = 0;
		this.x = displaymetrics.widthPixels * 1 / 10;
	}
}
