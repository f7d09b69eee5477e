/*
 * Robolectric tests that start HraAct with its music registered and take its Hra content view.
 * They drive the view with taps, direct Game() calls and frames drawn onto a 320x470 bitmap, then
 * check state through public fields and reflection. The surface and pole helpers are shared from
 * MainActivityTest.
 */
package dragon.fly;

import static dragon.fly.MainActivityTest.pole;
import static dragon.fly.MainActivityTest.surface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HraActTest {

	private ActivityController<HraAct> controller;
	private HraAct act;
	private Hra hra;
	/**
	 * The tests depend on the 470 px height: a dragon that falls ends below 470, and a replay puts
	 * it back at 470 / 3.
	 */
	private Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	@Before
	public void setUp() {
		// Gives the shadow MediaPlayer a 1000 ms duration with no preparation delay for the game's
		// music resource, so the activity's player can load it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://dragon.fly/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(HraAct.class).setup();
		act = controller.get();
		hra = (Hra) shadowOf(act).getContentView();
		// One frame is drawn before each test, so the counts below start from that state.
		hra.onDraw(canvas);
	}

	/**
	 * A tap is a down and an up at the same point; the view handles each event on its own.
	 */
	private void tap(float x, float y) {
		hra.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		hra.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private int cislo(java.lang.Object o, String name) throws Exception {
		return (Integer) pole(o, name);
	}

	/**
	 * getDeclaredField searches only the object's own class, so fields inherited from a superclass
	 * can't be set this way.
	 */
	private void nastav(java.lang.Object o, String name, int hodnota) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(o, hodnota);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<java.lang.Object> zoznam(String name) throws Exception {
		return (ArrayList<java.lang.Object>) pole(hra, name);
	}

	@Test
	public void startLaysOutTheBallsAndWaitsForATap() {
		assertTrue(act.hudba.isPlaying());
		assertFalse(hra.zaciatok);
		assertTrue(hra.tapToPlay);
		assertFalse(hra.game);

		surface(hra, true);
		assertTrue(hra.gameLoopThread.isAlive());
		surface(hra, false);
		assertFalse(hra.gameLoopThread.isAlive());
		// back from the background the surface is made again
		surface(hra, true);
		assertTrue(hra.gameLoopThread.isAlive());
		surface(hra, false);
	}

	@Test
	public void touchLiftsTheDragonThatFallsAndTheGroundScrolls() throws Exception {
		Dragon dragon = (Dragon) pole(hra, "dragon");
		int y = dragon.getY();
		tap(100, 300);
		assertTrue(hra.game);
		assertFalse(hra.tapToPlay);
		assertTrue(dragon.getY() < y);

		y = dragon.getY();
		Object gula = (Object) zoznam("objekty").get(0);
		int x = gula.getX();
		for (int i = 0; i < 25; i++)
			hra.onDraw(canvas);
		assertTrue(dragon.getY() > y);
		assertTrue(gula.getX() < x);

		Pohyb a = (Pohyb) pole(hra, "pohybA");
		Pohyb b = (Pohyb) pole(hra, "pohybB");
		assertEquals(-50, cislo(a, "x"));
		assertEquals(270, cislo(b, "x"));
		// At 2 px per frame, a goes from -318 to -320, which reaches minus its 320 px width, so it
		// adds 640 and ends at 320; b only moves from 2 to 0.
		nastav(a, "x", -318);
		nastav(b, "x", 2);
		hra.onDraw(canvas);
		assertEquals(0, cislo(b, "x"));
		assertEquals(320, cislo(a, "x"));
	}

	@Test
	public void scoreAndPowerFollowTheFramesAndCollisions() throws Exception {
		tap(100, 300);
		Dragon dragon = (Dragon) pole(hra, "dragon");
		Sprite enemy = (Sprite) pole(hra, "spriter");
		zoznam("objekty").clear();
		zoznam("objektyHorne").clear();
		enemy.setX(10000);
		for (int i = 0; i < 30; i++)
			hra.Game();
		assertEquals(1, cislo(hra, "score"));
		assertEquals(94, cislo(hra, "power"));

		Object gula = new Object(hra, (Bitmap) pole(hra, "fire"), dragon.getY());
		gula.setX(dragon.getX());
		zoznam("objekty").add(gula);
		hra.Game();
		assertEquals(79, cislo(hra, "power"));
		zoznam("objekty").clear();

		enemy.setX(dragon.getX());
		nastav(enemy, "y", dragon.getY());
		hra.Game();
		assertEquals(64, cislo(hra, "power"));
		enemy.setX(10000);

		PowerUp ohen = new PowerUp(hra, (Bitmap) pole(hra, "fireBall"), dragon.getY());
		ohen.setX(dragon.getX());
		zoznam("fireBalls").add(ohen);
		hra.Game();
		assertEquals(114, cislo(hra, "power"));
		assertTrue(zoznam("fireBalls").isEmpty());

		nastav(hra, "power", 5);
		hra.Game();
		assertEquals(Color.RED, ((Paint) pole(hra, "paintPower")).getColor());
	}

	@Test
	public void fallEndsTheGameThenReplayAndMenu() throws Exception {
		tap(100, 300);
		Dragon dragon = (Dragon) pole(hra, "dragon");
		((Sprite) pole(hra, "spriter")).setX(10000);
		for (int i = 0; i < 200 && hra.game; i++)
			hra.onDraw(canvas);
		assertTrue(hra.gameOver);
		assertTrue(dragon.getY() > 470);
		assertTrue(cislo(hra, "power") >= 0);

		tap(90, 100);
		assertTrue(hra.tapToPlay);
		assertFalse(hra.gameOver);
		assertEquals(0, hra.distanc);
		assertEquals(100, cislo(hra, "power"));
		assertEquals(470 / 3, dragon.getY());

		hra.tapToPlay = false;
		hra.gameOver = true;
		tap(230, 100);
		assertTrue(act.isFinishing());
	}

	@Test
	public void pauseButtonContinueBackAndExit() {
		tap(100, 300);
		tap(300, 20);
		assertTrue(hra.pause);
		assertFalse(hra.game);
		tap(100, 200);
		assertTrue(hra.game);
		assertFalse(hra.pause);

		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hra.pause);
		assertFalse(act.isFinishing());
		tap(240, 200);
		assertTrue(act.isFinishing());
	}

	@Test
	public void leavingPausesGameAndMusicAndComingBackResumes() throws Exception {
		shadowOf(act.hudba).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		tap(100, 300);
		surface(hra, true);
		GameThread1 stary = hra.gameLoopThread;
		controller.pause();
		assertTrue(hra.pause);
		assertFalse(act.hudba.isPlaying());
		stary.join(2000);
		assertFalse(stary.isAlive());

		controller.resume();
		assertNotSame(stary, hra.gameLoopThread);
		assertTrue(act.hudba.isPlaying());

		controller.pause().stop().destroy();
		assertTrue(((Bitmap) pole(hra, "pozadie")).isRecycled());
	}
}
