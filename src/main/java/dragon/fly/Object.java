/*
 * Drives one spinning obstacle that starts at the right screen edge, drifts left and zig-zags
 * vertically. Each onDraw call runs update before painting, so position, rotation and direction
 * advance once per drawn frame. isCollition tests a point against the bitmap's unrotated bounding
 * box.
 */
package dragon.fly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import java.util.Random;

public class Object {

	private Bitmap bmp;
	private Hra gameView;
	private int x;
	private int y;
	private int speed;
	private int speedY;
	private int width;
	private int height;
	private int counter;
	private DisplayMetrics displaymetrics;
	private int posun;
	private int posunCounter;
	private int konstant;
	private Matrix matrix;
	private int rotacia;
	private int zmenaSmeru;
	
	public Object(Hra gameView1, Bitmap bmp, int y1) {
		this.gameView = gameView1;
		this.bmp = bmp;
		this.width = this.bmp.getWidth();
		this.height = this.bmp.getHeight();
		
		this.displaymetrics = gameView.getResources().getDisplayMetrics();
		this.speed = displaymetrics.widthPixels * 1/120;
		Random r = new Random();
		int i = r.nextInt(2);
		// Half the time speedY is positive, which moves the object up because update subtracts it.
		// For example, a 1200-pixel width gives nextInt(8-4)+4, so 4 to 7; otherwise speedY is -6.
		if (i == 0)
			this.speedY = r.nextInt(( displaymetrics.widthPixels * 1/150) - (displaymetrics.widthPixels * 1/250)) + (displaymetrics.widthPixels * 1/250);
		else
			this.speedY = - displaymetrics.widthPixels * 1/200;
		this.y = y1;
		this.counter = 0;
		this.x = displaymetrics.widthPixels;
		this.konstant = 1;
		this.posun = displaymetrics.heightPixels * 1/200;
		
		
		this.rotacia = 0;
		this.matrix = new Matrix();
		// Number of frames between timed vertical reversals, from 15 to 34.
		this.zmenaSmeru = new Random().nextInt(20) + 15;
	}

	private void update() {
		 x -= speed;
		 
		 rotacia += 20;
		 if (rotacia >= 360)
			 rotacia = 0;
		 
		 y -= speedY;
		 counter++;	// posunutie drakov y smerom dolu a hore
		 
		 if (counter > zmenaSmeru) {	
			counter = 0;
			speedY = -speedY;
		 }
		 
		 // Edge bounce: direction reverses above the top or once the bitmap's bottom passes the
		 // screen height, independent of the timed flip.
		 if (y < 0)
				speedY = -speedY;
			
			if (y > ( displaymetrics.heightPixels - this.height) ) 
				speedY = -speedY;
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
		
		matrix.setRotate(rotacia, bmp.getWidth()/2, bmp.getHeight()/2);
		matrix.postTranslate(x, y);
		
		
		canvas.drawBitmap(bmp, matrix, null);
	}
	
	public boolean isCollition(int x2, int y2) {
		if (x2 > x  && x2 < (x + width))
			if (y2 > y && y2 < (y + height))
				return true;
		return false;
	}
}
