/*
 * Shows the GameMenu view full screen with looping music, and offers actions that launch other
 * activities. newGame opens HraAct for a result with request code 1. share sends plain text
 * through the system chooser, and moreGames opens a web page with a VIEW intent. Music pauses in
 * onPause and resumes in onResume, and onDestroy stops and releases the player after calling
 * menu.destroy().
 */
package dragon.fly;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {
	MediaPlayer hudba;
	GameMenu menu;
	boolean read = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		menu = new GameMenu(this, this);
		setContentView(menu);

		hudba = MediaPlayer.create(this, R.raw.music);
		hudba.start();

		hudba.setLooping(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A finished MenuThread cannot be started again, so a new one replaces it.
		if (!menu.gameLoopThread.isAlive()) {
			menu.gameLoopThread = new MenuThread(menu);
		}
		hudba.start();
		hudba.setLooping(true);
		

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (hudba.isPlaying())
			hudba.pause();
		menu.gameLoopThread.interrupt();
	}

	public void moreGames() {
		Intent viewIntent = new Intent("android.intent.action.VIEW",
				Uri.parse("https://play.google.com/store/apps/developer?id=Example+Games+Studio"));

		startActivity(viewIntent);
	}
	public void newGame() {
		

		Intent intent = new Intent(this, HraAct.class);
		Bundle b = new Bundle();

		intent.putExtras(b);

		startActivityForResult(intent, 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is not intercepted here, so the default handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
		} 
				

		return super.onKeyDown(keyCode, event);
	}

	public void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Daisy just try , simple but beautiful");
		sharingIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Here is the game https://play.google.com/store/apps/details?id=puzle.game");
		startActivity(Intent.createChooser(sharingIntent, "Share app using"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		menu.destroy();
		if (hudba.isPlaying())
			hudba.stop();
		// After release the player cannot be used again, so this must come last.
		hudba.release();
	}
}
