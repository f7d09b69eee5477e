/*
 * Hosts the game view full screen with the screen kept on and looping music. Leaving the activity
 * or pressing back switches an active round into the pause menu rather than ending it.
 */
package dragon.fly;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class HraAct extends Activity {

	private Hra hra;
	MediaPlayer hudba;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		hudba = MediaPlayer.create(this, R.raw.music);
		hudba.start();
		hudba.setLooping(true);

		hra = new Hra(this, this);
		setContentView(hra);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A thread that has finished cannot be restarted, so a new GameThread1 is made for the
		// view to start.
		if (!hra.gameLoopThread.isAlive()) {
			hra.gameLoopThread = new GameThread1(hra);
		}
		hudba.start();
		hudba.setLooping(true);
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Play is paused before the thread is interrupted, so the player returns to the pause
		// menu.
		if (hra.game) {
			hra.game = false;
			hra.pause = true;
		}
		try {
			if (hudba.isPlaying())
				hudba.pause();

		} catch (Exception err) {
		}
		hra.gameLoopThread.interrupt();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (hudba.isPlaying())
				hudba.pause();

		} catch (Exception err) {
		}
		hra.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first press of back is always consumed. It pauses play if a round is running, so
		// back never closes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			if (hra.game) {
				hra.game = false;
				hra.pause = true;
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
