/*
 * Shows a menu on a SurfaceView with a full-screen background and two buttons, all sized and
 * placed as fractions of the screen (88ths across, 50ths down). A MenuThread is started when the
 * surface appears and is stopped and joined when it goes. Pressing inside a button's hit box dims
 * that button, and releasing inside it calls newGame or moreGames on the activity. destroy frees
 * the bitmaps.
 */
package dragon.fly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameMenu extends SurfaceView {

	MenuThread gameLoopThread;
	SurfaceHolder holder;
	private Bitmap pozadie;
	private Bitmap newGameB;
	private Bitmap moreGames;
	private Bitmap shareB;
	private DisplayMetrics displaymetrics;
	int height_screen;
	int width_screen;
	MainActivity main;

	private Paint paintNewGame = new Paint();
	private Paint paintShare = new Paint();
	private Paint paintMoreGames = new Paint();

	public GameMenu(Context context, MainActivity mainActivity) {
		super(context);

		main = mainActivity;
		gameLoopThread = new MenuThread(this);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			// Stops the loop and then waits for the thread to end, retrying the join if
			// interrupted, so no drawing runs after the surface is gone.
			public void surfaceDestroyed(SurfaceHolder holder) {
				boolean retry = true;
				gameLoopThread.setRunning(false);
				while (retry) {
					try {
						gameLoopThread.join();
						retry = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				destroyDrawingCache();
			}

			// A Java thread cannot be started twice, so a new MenuThread replaces any one that is
			// no longer NEW.
			public void surfaceCreated(SurfaceHolder holder) {
				if (gameLoopThread.getState() != Thread.State.NEW)
					gameLoopThread = new MenuThread(GameMenu.this);
				gameLoopThread.setRunning(true);
				gameLoopThread.start();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});

		displaymetrics = getResources().getDisplayMetrics();
		height_screen = displaymetrics.heightPixels;
		width_screen = displaymetrics.widthPixels;

		// ulozenie grafiky atd.
		try {
			// Example on an 880x1000 screen: new-game button 350x500, more-games 250x400. Any
			// exception leaves the remaining bitmaps null.
			newGameB = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(this.getResources(),
							R.drawable.new_game_btn), width_screen * 35 / 88,
					height_screen * 25 / 50, true);
			moreGames = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(this.getResources(),
							R.drawable.more_games), width_screen * 25 / 88,
					height_screen * 20 / 50, true);
			pozadie = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(this.getResources(), R.drawable.pozadie),
					width_screen, height_screen, true);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// draw background
		try {
			canvas.drawBitmap(pozadie, 0, 0, null); // konkretny rozmer

			// New game is drawn at (10/88, 11/50) of the screen, more games at (51/88, 14/50).
			canvas.drawBitmap(newGameB, width_screen * 10 / 88, height_screen
					* 11 / 50, paintNewGame);

			canvas.drawBitmap(moreGames, width_screen * 51 / 88, height_screen
					* 14 / 50, paintMoreGames);

		} catch (Exception e) {
		}
	}

	/**
	 * Hit boxes use raw screen coordinates with strict bounds, e.g. new game needs 120<x<400 and
	 * 320<y<660 on an 880x1000 screen, inside the drawn bitmap area.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (event.getRawX() > width_screen * 12 / 88
					&& event.getRawX() < width_screen * 40 / 88) {
				if (event.getRawY() > height_screen * 16 / 50
						&& event.getRawY() < height_screen * 33 / 50) {
					paintNewGame.setAlpha(100);
				}
			}
			if (event.getRawX() > width_screen * 50 / 88
					&& event.getRawX() < width_screen * 71 / 88) {
				if (event.getRawY() > height_screen * 17 / 50
						&& event.getRawY() < height_screen * 31 / 50) {
					paintMoreGames.setAlpha(100);
				}
			}

			break;
		case MotionEvent.ACTION_UP:

			if (event.getRawX() > width_screen * 12 / 88
					&& event.getRawX() < width_screen * 40 / 88) {
				if (event.getRawY() > height_screen * 16 / 50
						&& event.getRawY() < height_screen * 33 / 50) {
					main.newGame();
				}
			}
			if (event.getRawX() > width_screen * 50 / 88
					&& event.getRawX() < width_screen * 71 / 88) {
				if (event.getRawY() > height_screen * 17 / 50
						&& event.getRawY() < height_screen * 31 / 50) {
					main.moreGames();
				}
			}

			// Alpha is restored on every release, inside a button or not.
			paintNewGame.setAlpha(255);
			paintShare.setAlpha(255);
			paintMoreGames.setAlpha(255);

			break;
		}
		// Returning true for every event keeps the gesture's later events, such as ACTION_UP,
		// coming to this view.
		return true;
	}

	/**
	 * Recycles every bitmap that was created, so the menu must not be drawn after this.
	 */
	public void destroy() {
		if (newGameB != null) {
			newGameB.recycle();
		}
		if (moreGames != null) {
			moreGames.recycle();
		}
		if (shareB != null) {
			shareB.recycle();
		}
		if (pozadie != null) {
			pozadie.recycle();
		}
	}
}
