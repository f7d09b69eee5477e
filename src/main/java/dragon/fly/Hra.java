/*
 * Runs the dragon game on a SurfaceView: the constructor sizes every bitmap and text paint from
 * the screen's pixel size and builds the dragon, the ground strips, the sprite and three lists of
 * moving items. A GameThread1 is started when the surface is created and is stopped and joined
 * when it is destroyed. onDraw chooses what to advance and draw from the flags zaciatok, game,
 * tapToPlay, pause and gameOver. While game is set, it calls Game() to update score, power,
 * spawning and collisions. onTouchEvent moves between those flags, and HraAct also writes game and
 * pause.
 */
package dragon.fly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("WrongCall") public class Hra extends SurfaceView {

	GameThread1 gameLoopThread;
	SurfaceHolder holder;
	private Bitmap pozadie, pohyb, dracik, fire, fireBall, powerB, sprite,
			clickPlay,pauseBtn;
	private Paint paintFont, paintMenu, paintReplay, paintExitBtn,paintPower,paintPause;
	private Paint paintContinue;
	private Dragon dragon;
	private Pohyb pohybA, pohybB;
	private ArrayList<Object> objekty;
	private ArrayList<Object> objektyHorne;
	private ArrayList<PowerUp> fireBalls;
	private Sprite spriter;
	private DisplayMetrics displaymetrics;

	HraAct main;
	private int width_screen, height_screen;
	/**
	 * distanc goes up once per Game() call and is the number shown as the final score. interval
	 * counts down the calls left until the next fireball spawns.
	 */
	int distanc, interval;
	/**
	 * score goes up once every 30 Game() calls. power starts at 100, drains over time and from
	 * hits, and ends the round once it drops below zero.
	 */
	private int score, power;
	/**
	 * zaciatok asks for the opening obstacles, tapToPlay shows the start prompt, and game runs
	 * play. pause and gameOver each show their own menu.
	 */
	boolean zaciatok, tapToPlay, game, gameOver, pause;
	Typeface tf;

	private Bitmap prekazka, waterBall, randomPowerUp;

	@Override
	@SuppressLint("WrongCall")
	protected void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(pozadie, 0, 0, null);

			// vytvorZaciatok clears zaciatok itself, so the opening obstacles are seeded once per
			// round, even before the first tap.
			if (zaciatok)
				vytvorZaciatok();
			if (game) {
				// Game() runs before the HUD text is drawn, so the Power and Score values on
				// screen include this frame's changes.
				Game();
				canvas.drawBitmap(pauseBtn, width_screen*80/88, 0, paintPause);
				canvas.drawText("Power: " + power, width_screen*5/88,
						height_screen * 5 / 55, paintPower);
				canvas.drawText("Score: " + score, width_screen*40/88,
						height_screen * 5 / 55, paintFont);
				canvas.drawBitmap(powerB, 0, height_screen * 1 / 55, null);
			
				pohybA.onDraw(canvas);
				pohybB.onDraw(canvas);
				for (Object object : objekty) {
					object.onDraw(canvas);
				}
				for (Object object : objektyHorne) {
					object.onDraw(canvas);
				}
				for (PowerUp object : fireBalls) {
					object.onDraw(canvas);
				}
				spriter.onDraw(canvas);
				dragon.onDraw(canvas);
				
				// Falling below the bottom edge ends the round in the same way that running out of
				// power does.
				if (dragon.getY() > height_screen) {
					gameOver = true;
					game = false;
				}
			}
			if (tapToPlay) {
				canvas.drawText("Collect only fireball", width_screen*5/88,
						height_screen * 15 / 50, paintContinue);
				canvas.drawBitmap(clickPlay, width_screen / 2, height_screen / 2,
						null);
			}
			if (pause) {
				canvas.drawText("Continue", width_screen*15/88, height_screen * 30 / 55,
						paintContinue);
				canvas.drawText("Exit", width_screen*55/88, height_screen * 30 / 55,
						paintExitBtn);
				
			}
			if (gameOver) {
				canvas.drawText("Out of power!!!",width_screen *15/88,
						height_screen * 10 / 55, paintExitBtn);
				// The game-over screen shows distanc, the frame count, rather than score.
				canvas.drawText("Your score: " + distanc, width_screen*15/88,
						height_screen * 20 / 55, paintExitBtn);
				canvas.drawText("Menu",width_screen*55/88, height_screen * 35 / 55,
						paintMenu);
				canvas.drawText("Replay", width_screen*15/88,
						height_screen * 35 / 55, paintReplay);

				
			}
			
		} catch (Exception err) {

		}	
		
	}

	public Hra(Context context, HraAct main) {
		super(context);

		this.main = main;
		gameLoopThread = new GameThread1(this);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// The loop retries the join after an interruption, so the callback returns only
				// once the thread has ended and nothing else draws to the released surface.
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

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// A Java Thread can be started only once, so a thread that has already run is
				// replaced before start() is called.
				if (gameLoopThread.getState() != Thread.State.NEW)
					gameLoopThread = new GameThread1(Hra.this);
				gameLoopThread.setRunning(true);
				gameLoopThread.start();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});

		displaymetrics = this.getResources().getDisplayMetrics();
		height_screen = displaymetrics.heightPixels;
		width_screen = displaymetrics.widthPixels;
		distanc = 0;
		score = 0;
		power = 100;
		// The first fireball spawns after 75 to 99 Game() calls.
		interval = new Random().nextInt(25) + 75;
		zaciatok = true;
		tapToPlay = true;
		game = false;
		gameOver = false;
		pause = false;
		tf = Typeface.createFromAsset(main.getAssets(),
				"fonts/PixelShadow.ttf");
		paintPause = new Paint();
		paintContinue = new Paint();
		paintContinue.setTypeface(tf);
		paintContinue.setTextSize(width_screen*7/88);
		paintContinue.setColor(Color.rgb(29, 133, 148));
		paintExitBtn = new Paint();
		paintExitBtn.setTypeface(tf);
		paintExitBtn.setTextSize(width_screen*7/88);
		paintExitBtn.setColor(Color.rgb(29, 133, 148));
		paintMenu = new Paint();
		paintMenu.setTypeface(tf);
		paintMenu.setTextSize(width_screen*7/88);
		paintMenu.setColor(Color.rgb(29, 133, 148));

		paintReplay = new Paint();
		paintReplay.setTypeface(tf);
		paintReplay.setTextSize(width_screen*7/88);
		paintReplay.setColor(Color.rgb(29, 133, 148));
		paintFont = new Paint();
		paintFont.setTypeface(tf);
		paintFont.setTextSize(height_screen * 2 / 20);
		paintFont.setColor(Color.rgb(29, 133, 148));
		paintPower = new Paint();
		paintPower.setTypeface(tf);
		paintPower.setTextSize(height_screen * 2 / 20);
		paintPower.setColor(Color.rgb(29, 133, 148));
		try {
			// Each bitmap is scaled to a fraction of the screen. For example, on an 880x1000
			// screen, fire and fireBall become 65x120 and the dragon becomes 260x120.
			pozadie = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.pozadie), width_screen,
					height_screen, true);
			pohyb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.pohyb), width_screen,
					height_screen * 11 / 50, true);
			dracik = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.drak),
			width_screen * 26 / 88,
			height_screen * 6 / 50, true);
			fire = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.waterball), width_screen * 13 / 176,
					height_screen * 6 / 50, true);
			fireBall = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.fireball),
					width_screen * 13 / 176,
					height_screen * 6 / 50,
					true);

			powerB = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.fireball),
					width_screen * 4 / 88,
					height_screen * 4 / 50,
					true);
			sprite = Bitmap
					.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.sprite),
							width_screen * 50 / 88,
							height_screen * 7 / 50,
							true);

			clickPlay = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.taptoplay),
					width_screen * 32 / 88, height_screen * 24 / 50, true);
			pauseBtn = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(getResources(),R.drawable.pause_btn),width_screen*7/88, height_screen*7/50,true);
		} catch (Exception err) {

		}
		dragon = new Dragon(this, dracik);
		// The two ground strips share one bitmap and sit side by side, the second starting one
		// screen width to the right, both resting on the bottom edge.
		pohybA = new Pohyb(this, pohyb, 0,
				height_screen - pohyb.getHeight());
		pohybB = new Pohyb(this, pohyb, width_screen,
				height_screen - pohyb.getHeight());
		objekty = new ArrayList<Object>();
		objektyHorne = new ArrayList<Object>();

		fireBalls = new ArrayList<PowerUp>();
		spriter = new Sprite(this, sprite);

	}

	public void Game() {
		// A new item is added when exactly two remain, so each obstacle list goes back to three
		// after one is dropped off the left edge.
		if (objekty.size() == 2)
			addDownFire();
		if (objektyHorne.size() == 2)
			addUpFire();

		for (int i = 0; i < objekty.size(); i++) {
			// An item is dropped once its x passes a quarter of the fire width left of the screen
			// edge. For example, a fire width of 65 gives x < -16.
			if (objekty.get(i).getX() < -(fire.getWidth() / 4))
				objekty.remove(i);
		}
		for (int i = 0; i < objektyHorne.size(); i++) {
			if (objektyHorne.get(i).getX() < -(fire.getWidth() / 4))
				objektyHorne.remove(i);
		}
		for (int i = 0; i < fireBalls.size(); i++) {
			if (fireBalls.get(i).getX() < -(fireBall.getWidth() / 4))
				fireBalls.remove(i);
		}

		// For example, after 150 calls score is 5 and power has fallen by 30, from 100 to 70,
		// before any hits or pickups are counted.
		distanc++;
		if (distanc % 30 == 0)
			score++;
		if (distanc % 5 == 0)
			power--;
		interval--;
		if (interval < 0) {
			// Later fireballs come every 75 to 129 calls.
			interval = new Random().nextInt(55) + 75;
			addFireBall();
		}
		if (isCollisionObject()) {

			// Each frame that a hit is detected costs 15 power and sets the dragon's frame to 2.
			power -= 15;
			dragon.setFrame(2);
		}
		if (isCollisionObjectFireBall()) {
			power += 50;
		}
		if (power < 0) {
			game = false;
			gameOver = true;
		}
		// At exactly 10 neither branch runs, so the text keeps whichever color it last had.
		if (power < 10)
			paintPower.setColor(Color.RED);
		if (power > 10)
			paintPower.setColor(Color.rgb(29, 133, 148));
	}

	public void vytvorZaciatok() {
		// size is an eighth of the fire width. On an 880-wide screen, fire is 65 wide and size is
		// 8, so the lower items go to x 1175 and 1470 and the upper ones to 1026, 1322 and 1617.
		int size = fire.getWidth() / 8;
		addDownFire();
		addDownFire();
		addDownFire();
		// Item 0 of the lower list keeps the x given when it was built. Only items 1 and 2 are
		// moved further right.
		objekty.get(1).setX(displaymetrics.widthPixels * 4 / 3 + size / 4);
		objekty
				.get(2)
				.setX(
						(displaymetrics.widthPixels * 5 / 3 + size / 2));
		addUpFire();
		addUpFire();
		addUpFire();
		objektyHorne.get(0).setX(displaymetrics.widthPixels * 7 / 6);
		objektyHorne.get(1).setX(
				displaymetrics.widthPixels * 9 / 6 + (size / 4));
		objektyHorne.get(2).setX(
				(displaymetrics.widthPixels * 11 / 6 + (size / 2)));
		zaciatok = false;
	}

	public void addUpFire() {
		// Upper obstacles get a y in the top 30% of the screen, from 0 up to height*3/10
		// exclusive.
		int maxY = height_screen * 3 / 10;
		objektyHorne.add(new Object(this, fire,
				new Random().nextInt(maxY)));
	}

	public void addFireBall() {
		// Fireballs get a y in the middle band. On a 1000-pixel-high screen that is 300 to 699.
		int minY = height_screen * 3 / 10;
		int maxY = height_screen * 7 / 10;
		fireBalls
				.add(new PowerUp(
						this,
						fireBall,
						new Random()
								.nextInt(
										maxY - minY)
										+ minY));
	}

	public void addDownFire() {
		// Lower obstacles get a y from 60% to 90% of the height, which is 600 to 899 on a
		// 1000-pixel-high screen.
		int minY = height_screen * 6 / 10;
		int maxY = height_screen * 9 / 10;
		objekty
				.add(new Object(
						this,
						fire,
						new Random()
								.nextInt(
										maxY
												- minY)
										+ minY));
	}

	public boolean isCollisionObject() {
		boolean z;
		// Two points are tested on the dragon, offset from its position by a quarter and a half of
		// the fire bitmap's height on both axes. With fire 120 high, they are (x+30, y+30) and
		// (x+60, y+60).
		int x = dragon.getX() + fire.getHeight() * 5 / 20;
		int xx = dragon.getX() + fire.getHeight() * 10 / 20;
		int yy = dragon.getY() + fire.getHeight() * 10 / 20;
		int y = dragon.getY() + fire.getHeight() * 5 / 20;
		for (int u = 0; u < objekty.size(); u++) {
			z = objekty.get(u).isCollition(x, y);
			if (z)
				return true;
			z = objekty.get(u).isCollition(xx, yy);
			if (z)
				return true;

		}
		for (int i = 0; i < objektyHorne.size(); i++) {
			z = objektyHorne.get(i).isCollition(x, y);
			if (z)
				return true;
			z = objektyHorne.get(i).isCollition(xx, yy);
			if (z)
				return true;

		}
		// The sprite counts as an obstacle, just like both fire lists.
		z = spriter.isCollition(x, y);
		if (z)
			return true;
		z = spriter.isCollition(xx, yy);
		if (z)
			return true;
		return false;
	}

	private boolean isCollisionObjectFireBall() {
		boolean z;
		int x = dragon.getX() + fireBall.getHeight() * 5 / 20;
		int xx = dragon.getX() + fireBall.getHeight() * 10 / 20;
		int yy = dragon.getY() + fireBall.getHeight() * 10 / 20;
		int y = dragon.getY() + fireBall.getHeight() * 5 / 20;

		for (int u = 0; u < fireBalls.size(); u++) {
			try {
				z = fireBalls.get(u).isCollition(x, y);
				if (z) {
					// The collected fireball is removed at once, so it is counted only once. At
					// most one fireball is collected per call.
					fireBalls.remove(u);
					return true;
				}
				z = fireBalls.get(u).isCollition(xx, yy);
				if (z) {
					fireBalls.remove(u);
					return true;
				}
			} catch (Exception err) {

			}
		}

		return false;
	}

	public void replay() {
		// replay returns every flag and counter to its start value. zaciatok makes the next onDraw
		// seed fresh obstacles, and tapToPlay waits for a touch.
		objektyHorne.removeAll(objektyHorne);
		objekty.removeAll(objekty);
		tapToPlay = true;
		game = false;
		gameOver = false;
		pause = false;
		zaciatok = true;
		distanc = 0;
		score = 0;
		power = 100;
		// The sprite is moved past the right edge by one sprite height.
		spriter.setX(displaymetrics.widthPixels + sprite.getHeight());
		dragon.nastav();
		for (int u = 0; u < objekty.size(); u++)
			objekty.remove(u);
		for (int i = 0; i < objektyHorne.size(); i++)
			objektyHorne.remove(i);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		
		// The touch that starts play falls through to the game branch below, so its ACTION_DOWN
		// also reaches dragon.dotyk().
		if (tapToPlay) {
			tapToPlay = false;
			game = true;
		}
		if (game) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragon.dotyk();
				// The pause button area covers the rightmost 8/88 of the width and the top 6/50 of
				// the height. Pressing it only dims the button.
				if (event.getRawX() > width_screen*80/88
						&& event.getRawX() <width_screen*88/88  && event.getRawY() > 0
						&& event.getRawY() <height_screen*6/50) {
					paintPause.setAlpha(100);					
				}
				break;
			case MotionEvent.ACTION_UP:
				if (event.getRawX() > width_screen*80/88
						&& event.getRawX() <width_screen*88/88  && event.getRawY() > 0
						&& event.getRawY() <height_screen*6/50) {
					// The pause branch below receives this same ACTION_UP, but the pause button
					// lies outside the Continue and Exit areas, so play does not resume at once.
					game=false;
					pause=true;					
				}
				paintPause.setAlpha(255);
				break;
			}
		}
		if (pause) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The Continue area spans 12/88 to 44/88 of the width. The Exit area below spans
				// 60/88 to 75/88.
				if (event.getRawX() > displaymetrics.widthPixels * 12 / 88
						&& event.getRawX() < displaymetrics.widthPixels * 44 / 88
						&& event.getRawY() > 35
						&& event.getRawY() < height_screen * 41 / 50) {
					paintContinue.setAlpha(100);
				}
				if (event.getRawX() >width_screen*60/88
						&& event.getRawX() < width_screen*75/88
						&& event.getRawY() > 0
						&& event.getRawY() < height_screen * 41 / 50) {
					paintExitBtn.setAlpha(100);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (event.getRawX() > width_screen*12/88
						&& event.getRawX() < width_screen*44/88
						&& event.getRawY() > 35
						&& event.getRawY() < height_screen * 41 / 50) {
					pause = false;
					game = true;
				}
				if (event.getRawX() >width_screen*60/88
						&& event.getRawX() < width_screen*75/88
						&& event.getRawY() > 0
						&& event.getRawY() < height_screen * 41 / 50) {
					main.finish();
				}
				// Both alphas are restored on every release, whether or not a button was hit.
				paintExitBtn.setAlpha(255);
				paintContinue.setAlpha(255);
				break;
			}
		}
		if (gameOver) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// On the game-over screen, Replay spans 13/88 to 39/88 of the width and Menu spans
				// 53/88 to 72/88. Both are limited to y below 32/50 of the height.
				if (event.getRawX() >width_screen*13/88
						&& event.getRawX() < width_screen*39/88
						&& event.getRawY() > 0
						&& event.getRawY() < height_screen * 32 / 50) {
					paintReplay.setAlpha(100);
				}
				if (event.getRawX() >width_screen*53/88
						&& event.getRawX() < width_screen*72/88
						&& event.getRawY() > 0
						&& event.getRawY() < height_screen * 32 / 50) {
					paintMenu.setAlpha(100);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (event.getRawX() > width_screen*13/88 
						&& event.getRawX() < width_screen*39/88
						&& event.getRawY() > 0
						&& event.getRawY() < height_screen * 32 / 50) {
					replay();
				}
				if (event.getRawX() >width_screen*53/88
						&& event.getRawX() < width_screen*72/88
						&& event.getRawY() > 0
						&& event.getRawY() < height_screen * 32 / 50) {
					main.finish();
				}
				paintReplay.setAlpha(255);
				paintMenu.setAlpha(255);
				break;
			}
		}		
		return true;
	}

	/**
	 * Each bitmap field that is not null is recycled. HraAct calls this from onDestroy.
	 */
	public void destroy() {
		if (pozadie != null)
			pozadie.recycle();
		if (pauseBtn != null)
			pauseBtn.recycle();
		if (pohyb != null)
			pohyb.recycle();
		if (clickPlay != null)
			clickPlay.recycle();
		if (dracik != null)
			dracik.recycle();
		if (prekazka != null)
			prekazka.recycle();
		if (waterBall != null)
			waterBall.recycle();
		if (fireBall != null)
			fireBall.recycle();
		if (randomPowerUp != null)
			randomPowerUp.recycle();
		if (fire != null)
			fire.recycle();
		if (sprite != null)
			sprite.recycle();
		if (powerB != null)
			powerB.recycle();
	}
}
