/*
 * Sets up a full-screen, always-on, full-brightness window, the ad container and Sound. It then
 * adds a LightView to the main layout and forwards resume, pause and destroy to it.
 */
package info.ralsania.bounce;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import info.ralsania.util.BaseActivity;

import java.io.IOException;

public class Main extends BaseActivity {

	private LightView view;
	static Sound sound;
	public static Context c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		c=this;
		setContentView(R.layout.main);
		setAd("YOUR_AD_UNIT_ID", R.id.lnrAdd);
		akaruku();
		sound = new Sound(this);
		// Sound must exist first, because LightView's constructor plays Sound.se_srgclear.
		// LightView.game exists only after the constructor, so kokoku is set afterward.
		view = new LightView(this);

		LinearLayout lnMain = findViewById(R.id.main);
		LightView.game.kokoku = findViewById(R.id.lnrAdd);
		lnMain.addView(view);
	}

	public void akaruku() {
		// バックライトのライフルを指定（常に点灯）
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 画面の明るさを変更
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(lp);

		// 全画面表示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void onResume() {
		super.onResume();

		view.restart();
	}

	public void onPause() {
		super.onPause();
		// Stops the music and prepares it again; failures are only printed.
		Sound.bgm.stop();
		try {
			Sound.bgm.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		Log.v("M_Destroy", "St");
		super.onDestroy();

		// syuryo blocks this thread for 1 s.
		view.syuryo();
		view = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes every menu selection without action.
		return true;
	}

}
