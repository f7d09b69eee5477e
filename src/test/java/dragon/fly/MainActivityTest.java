/*
 * Robolectric tests for the launcher activity and its GameMenu view: window flags, music, the
 * menu's render thread, touch handling on the menu buttons, sharing and the lifecycle. The class
 * also provides the static surface and pole helpers that HraActTest uses.
 */
package dragon.fly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private GameMenu menu;

	@Before
	public void setUp() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://dragon.fly/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// This checks that the package's launch intent resolves to MainActivity, then builds the
		// activity from that same intent, as a launcher would.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("dragon.fly");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		main = controller.get();
		menu = (GameMenu) shadowOf(main).getContentView();
	}

	/**
	 * This calls every callback registered on the shadow's fake holder, as the system does when
	 * the surface appears or goes away. Here that starts or stops the view's loop thread.
	 */
	static void surface(android.view.SurfaceView view, boolean created) {
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			if (created)
				c.surfaceCreated(view.getHolder());
			else
				c.surfaceDestroyed(view.getHolder());
		}
	}

	private void touch(int action, float x, float y) {
		menu.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Reads a field declared on the object's own class by reflection, including private ones; an
	 * inherited field throws NoSuchFieldException.
	 */
	static java.lang.Object pole(java.lang.Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void launcherShowsMenuFullScreenWithMusicAndLoop() {
		int flags = main.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(main.hudba.isPlaying());

		surface(menu, true);
		assertTrue(menu.gameLoopThread.isAlive());
		surface(menu, false);
		assertFalse(menu.gameLoopThread.isAlive());
		// coming back from the game makes the surface again
		surface(menu, true);
		assertTrue(menu.gameLoopThread.isAlive());
		surface(menu, false);
	}

	@Test
	public void newGameStartsTheGameForResult() throws Exception {
		touch(MotionEvent.ACTION_UP, 5, 5);
		assertNull(shadowOf(main).getNextStartedActivity());

		touch(MotionEvent.ACTION_DOWN, 90, 230);
		assertEquals(100, ((Paint) pole(menu, "paintNewGame")).getAlpha());
		touch(MotionEvent.ACTION_UP, 90, 230);
		assertEquals(255, ((Paint) pole(menu, "paintNewGame")).getAlpha());
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(HraAct.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
	}

	@Test
	public void moreGamesOpensTheStorePage() {
		touch(MotionEvent.ACTION_UP, 220, 230);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer"));
	}

	@Test
	public void shareOffersTheGameText() {
		main.share();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share app using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
	}

	@Test
	public void pauseResumeAndDestroy() throws Exception {
		// as on a phone: a call in a state that MediaPlayer does not allow fails
		shadowOf(main.hudba).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// The surface is created first so that a live thread exists for pause to stop; join waits
		// up to 2 s for it to end.
		surface(menu, true);
		MenuThread stary = menu.gameLoopThread;
		controller.pause();
		assertFalse(main.hudba.isPlaying());
		stary.join(2000);
		assertFalse(stary.isAlive());

		controller.resume();
		// Resume must build a new thread object, and a later surface creation must start it.
		assertNotSame(stary, menu.gameLoopThread);
		assertTrue(main.hudba.isPlaying());
		surface(menu, true);
		assertTrue(menu.gameLoopThread.isAlive());
		surface(menu, false);

		// The full teardown must recycle the background bitmap and leave the player in END, the
		// state a released MediaPlayer is in.
		controller.pause().stop().destroy();
		assertTrue(((Bitmap) pole(menu, "pozadie")).isRecycled());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.hudba).getState());
	}
}
