/*
 * Animates a three-frame sprite strip flying left across the screen. Once the strip is fully
 * off-screen, it wraps back to the right at a new random height and speed. onDraw runs update and
 * then draws the current frame, while drawAnimal draws the same frame without advancing anything.
 * isCollition uses a single frame's width.
 */
package dragon.fly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.Random;

public class Sprite {

	private Bitmap bmp;
	private Hra gameView;
	private int x;
	private int y;
	private int speed;
	private int width;
	private int height;
	private int currentFrame = 1;
	private DisplayMetrics displaymetrics;
	private int posun;
	private int posunCounter;
	private int konstant;
	private int spomalovac;
	final private static int BMP_COLUMNS = 3;
	
	public Sprite(Hra gameView1, Bitmap bmp) {
		this.gameView = gameView1;
		this.bmp = bmp;
		// The strip holds BMP_COLUMNS frames side by side, so width is one frame.
		this.width = this.bmp.getWidth() / BMP_COLUMNS;
		this.height = this.bmp.getHeight();
		
		this.displaymetrics = gameView.getResources().getDisplayMetrics();
		this.speed = displaymetrics.widthPixels * 1/40;
		// Random y between 20% and 70% of screen height; on a 1000-pixel screen this is
		// nextInt(500)+200, so 200 to 699.
		this.y = new Random().nextInt((displaymetrics.heightPixels * 7/10) - (displaymetrics.heightPixels * 2/10)) + (displaymetrics.heightPixels * 2/10);
		this.x = this.displaymetrics.widthPixels;
		this.spomalovac = 0;
		this.konstant = 1;
		this.posun = displaymetrics.heightPixels * 1/200;
		
	}

	private void update() {
		 x -= speed;
		 spomalovac++;	// animacia spritu
		 
		 
		 // The frame advances every fourth update and ping-pongs through the sequence 1, 2, 1, 0,
		 // 1, 2.
		 if (spomalovac > 3)  {
				  currentFrame += konstant;
				  spomalovac = 0;
			 
				  if (currentFrame == BMP_COLUMNS - 1)
					  konstant = -1;
				  
				  if (currentFrame == 0) 
					  konstant = 1;
		 }
		 
		 if (x < -width) {
			 x = displaymetrics.widthPixels + width/BMP_COLUMNS;
			 y = new Random().nextInt((displaymetrics.heightPixels * 7/10) - (displaymetrics.heightPixels * 2/10)) + (displaymetrics.heightPixels * 2/10);
			 // After a wrap, speed is random between widthPixels/60 and widthPixels/40; on a
			 // 1200-pixel width this is nextInt(10)+20, so 20 to 29.
			 speed = new Random().nextInt(displaymetrics.widthPixels * 1/40 - (displaymetrics.widthPixels * 1/60))  + (displaymetrics.widthPixels * 1/60);
		 }
	}
	
	public int getX() {
		return x;
	}
	
	public int getBmpX() {
		return bmp.getWidth();
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	
	public void onDraw(Canvas canvas) {
		update();
		int srcX = currentFrame * width;
		   
		
		Rect src = new Rect(srcX, 0, srcX + width, height);
		Rect dst = new Rect(x, y, x + width,  y + height);
		
		canvas.drawBitmap(bmp, src, dst, null);
	}
	
	public boolean isCollition(int x2, int y2) {
		if (x2 > x  && x2 < (x + width))
			if (y2 > y && y2 < (y + height))
				return true;
		return false;
	}
	
	public void drawAnimal(Canvas canvas) {
		int srcX = currentFrame * width;
		Rect src = new Rect(srcX, 0, srcX+width, height);
		Rect dst = new Rect(x, y, x+width, y+height);
		canvas.drawBitmap(bmp, src, dst, null);
	}

}
