/*
 * Scrolls one bitmap left by a fixed step on each drawn frame. Two instances placed one bitmap
 * width apart make an endless strip, because a copy that leaves the screen jumps two widths to the
 * right.
 */
package dragon.fly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

public class Pohyb {

	private Bitmap bmp;
	private Hra gameView;
	private int x;
	private int y;
	private int speed;
	private DisplayMetrics displaymetrics;

	public Pohyb(Hra gameView1, Bitmap bmp, int x1, int y1) {
		this.gameView = gameView1;
		this.bmp = bmp;

		this.displaymetrics = gameView.getResources().getDisplayMetrics();
		// The expression is evaluated left to right in integers: a 320 px wide screen gives 320 *
		// 1 / 120 = 2 px per frame.
		this.speed = displaymetrics.widthPixels * 1/120;
		this.x = x1;
		this.y = y1;
	}

	private void update() {
		x -= speed;

		// cela kopia zmizla vlavo: ide za druhu kopiu
		if (x <= -bmp.getWidth())
			x += 2 * bmp.getWidth();
	}

	public void onDraw(Canvas canvas) {
		update();
		canvas.drawBitmap(bmp, x, y, null);
	}
}
