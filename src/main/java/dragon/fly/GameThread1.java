/*
 * Runs a fixed-rate render loop for a Hra view on its own thread. Each pass locks the holder's
 * canvas, draws while holding the holder's monitor, and posts the canvas in a finally block. It
 * then sleeps out the rest of the frame budget, and it stops after setRunning(false) or an
 * interrupt.
 */
package dragon.fly;

import android.graphics.Canvas;

public class GameThread1 extends Thread {

	static final long FPS = 30;
	private Hra view;
	private boolean running = false;

	public GameThread1(Hra view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		while (running) {
			Canvas c = null;
			startTime = System.currentTimeMillis();
			try {
				c = view.getHolder().lockCanvas();
				if (c != null) {
					synchronized (view.getHolder()) {
						view.onDraw(c);
					}
				}
			} finally {
				if (c != null) {
					view.getHolder().unlockCanvasAndPost(c);
				}
			}
			// Integer division gives 1000 / 30 = 33 ms, so a 20 ms frame sleeps 13 ms; a frame
			// that overruns still sleeps 10 ms, so the thread yields every pass.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				sleep(sleepTime > 0 ? sleepTime : 10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
