/*
 * Hosts the game on a SurfaceView. Construction creates the GI kept in the static game field and
 * starts a single-thread scheduler whose TickTask runs game.Keisan() and then draw() each tick.
 * draw paints the scrolling background and the screen for the current jyotai. onTouchEvent runs on
 * the UI thread and changes the same jyotai, Glevel and dp that the tick thread reads. restart and
 * syuryo are reached from Main's lifecycle methods and replace or cancel the schedule held in sf.
 */
package info.ralsania.bounce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LightView extends SurfaceView implements SurfaceHolder.Callback {

	static GI game;
	BitmapDrawable bmd;

	static ScheduledFuture<?> sf;
	ScheduledExecutorService executor;

	public LightView(Context _ct) {
		super(_ct);
		init();
		this.start();
	}

	/** 初期化 */
	private void init() {
		game = new GI();
		bmd = (BitmapDrawable) getResources().getDrawable(R.drawable.bg);
		bmd.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		GI.Height = getHeight();
		GI.Width = getWidth();
	}

	/** 描画処理 */
	protected final void draw() {
		Canvas canvas = getHolder().lockCanvas();
		Back(canvas);
		if (game.jyotai.equals(GI.JYOTAI_START)) {
			// The alpha pulses between 60 and 180 with wall-clock time.
			int ar = (int) Math.abs(Math.sin(System.currentTimeMillis() * 0.0007) * 120);
			pt_menu.setARGB(ar + 60, 220, 200, 215);
			pt_menu.setTextAlign(Align.CENTER);
			pt_menu.setTextSize(GI.Height / 10);
			canvas.drawText("Hammer", GI.Width / 2, GI.Height * 1 / 4, pt_menu);
			pt_menu.setTextSize(GI.Height / 30);
			Paint pt_yajirusi = new Paint();
			// Both rectangles are rebuilt every frame on the start screen; onTouchEvent hit-tests
			// them and skips them while they are still null.
			rectLevel = new Rect(GI.Width / 2 - GI.Width / 3, GI.Height * 3 / 4 - GI.Height / 16, GI.Width / 2
					+ GI.Width / 3, GI.Height * 3 / 4 + GI.Height / 16);
			canvas.drawRect(rectLevel, pt_menu);
			pt_yajirusi.setTextAlign(Align.CENTER);
			pt_yajirusi.setTextSize(GI.Height / 15);
			if (game.Glevel == 0)
				sLevel = "Easy";
			else if (game.Glevel == 1)
				sLevel = "Normal";
			else if (game.Glevel == 2)
				sLevel = "Hard";
			else if (game.Glevel == 3)
				sLevel = "VHard";
			else if (game.Glevel == 4)
				sLevel = "Nightmare";
			else if (game.Glevel == 5)
				sLevel = "Hell";
			canvas.drawText(sLevel, GI.Width / 2, GI.Height * 3 / 4 + GI.Height / 25, pt_yajirusi);
			rectStart = new Rect(GI.Width / 2 - GI.Width / 5, GI.Height * 1 / 2 - GI.Height / 16, GI.Width / 2
					+ GI.Width / 5, GI.Height * 1 / 2 + GI.Height / 16);
			canvas.drawRect(rectStart, pt_menu);
			canvas.drawText("Click Start ", GI.Width / 2, GI.Height / 2 + GI.Height / 24, pt_menu);
			pt_yajirusi.setTextSize(GI.Height / 30);
			pt_yajirusi.setARGB(255, 220, 200, 215);
		}
		if (game.jyotai.equals("E")) {
			dispGameOver(canvas);
		}
		// dispClear checks for state C itself.
		dispClear(canvas);
		if (game.jyotai.equals(GI.JYOTAI_GAMAE) || game.jyotai.equals("L")) {
			dispGameMain(canvas);

		}
		getHolder().unlockCanvasAndPost(canvas);

	}

	final void dispGameOver(Canvas _canvas) {
		// Whatever EndCount is, the alpha stays within 0..220.
		pt_menu.setARGB((int) Math.abs(Math.sin(game.EndCount * 300) * 150 + 70), 220, 150, 190);
		pt_menu.setTextAlign(Align.CENTER);
		pt_menu.setTextSize(GI.Height / 10);
		_canvas.drawText("Game Over", GI.Width / 2, GI.Height / 2, pt_menu);
		pt_menu.setTextSize(GI.Height / 30);
		// At 50 ms per tick the restart prompt appears after about 2.5 s, matching the gate in
		// onTouchEvent.
		if (game.EndCount > 50)
			_canvas.drawText("Click ReStart!", GI.Width / 2, GI.Height / 2 + GI.Height / 20, pt_menu);
	}

	final void dispClear(Canvas _canvas) {
		if (game.jyotai.equals(GI.JYOTAI_CLEAR)) {
			pt_menu.setARGB((int) Math.abs(Math.sin(game.EndCount * 300) * 150 + 70), 220, 150, 190);
			pt_menu.setTextAlign(Align.CENTER);
			pt_menu.setTextSize(GI.Height / 10);
			_canvas.drawText(sLevel + "Mode", GI.Width / 2, GI.Height / 2 - GI.Height / 10, pt_menu);
			_canvas.drawText("Clear", GI.Width / 2, GI.Height / 2, pt_menu);
			pt_menu.setTextSize(GI.Height / 20);
			_canvas.drawText("Score  : " + GI.tokuten, GI.Width / 2, GI.Height / 2 + GI.Height / 18, pt_menu);
			pt_menu.setTextSize(GI.Height / 28);
			if (game.EndCount > 50)
				_canvas.drawText("Click ReStart!", GI.Width / 2, GI.Height / 2 + GI.Height / 5, pt_menu);
		}
	}

	private final void dispGameMain(Canvas _canvas) {

		dispStage(_canvas);
		ptScore.setARGB(255, 255, 255, 255);
		_canvas.drawText("AllScore:" + GI.tokuten, GI.Width - 100, GI.Height - 50, ptScore);
		_canvas.drawText("StageScore:" + GI.timer, GI.Width - 100, GI.Height - 20, ptScore);
		Paint paint = new Paint();
		paint.setARGB(255, 0, 100, 200);
		_canvas.drawCircle(game.dp.x, game.dp.y, 5, paint);
		GI.jiki.byoga(_canvas, GI.Width);
		if (game.bom != null)
			game.bom.byoga(_canvas);
		for (int t = 0; t < GI.tamas.size(); t++) {
			GI.tamas.get(t).byoga(_canvas, GI.jiki);
		}
		for (int i = 0; i < GI.Blocks.size(); i++) {
			GI.Blocks.get(i).byoga(_canvas, GI.Height, GI.Width);
		}
		for (int i = 0; i < GI.items.size(); i++) {
			GI.items.get(i).byoga(_canvas, GI.Height);
		}
	}

	int stgAdd;

	private final void dispStage(Canvas canvas) {
		// "Stage N" fades in by 5 per frame until alphaSt reaches 220, then fades out by 2. Below
		// zero it is reset to 0 and lowered by 2 again, so it stays non-positive and is not drawn.
		if (game.bolDispStage) {
			if (alphaSt < 220) {
				stgAdd = 5;
			} else {
				game.bolDispStage = false;
			}
		} else {
			if (alphaSt < 0) {
				alphaSt = 0;
			} else {
				stgAdd = -2;
			}
		}
		alphaSt += stgAdd;
		if (alphaSt > 0) {
			ptStage.setARGB(alphaSt, 220, 200, 215);
			ptStage.setTextSize(100 * 0.66f);
			canvas.drawText("Stage" + game.BlockRow, GI.Width / 2, GI.Height / 2, ptStage);
		}
	}

	boolean bolJiki = true;
	String sLevel = "";
	Paint pt_menu = new Paint();
	long tt = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		X = (int) event.getX();
		Y = (int) event.getY();

		// These are separate ifs, so a Start touch sets G and then falls into the dp update below
		// in the same event.
		if (game.jyotai.equals(GI.JYOTAI_START)) {
			if (rectLevel != null && hanteTouch(rectLevel, X, Y)) {
				Sound.se_cllick.play();
				// Glevel cycles 0..5 and then wraps back to 0.
				if (game.Glevel == 5)
					game.Glevel = 0;
				else
					game.Glevel++;
			}
			if (rectStart != null && hanteTouch(rectStart, X, Y)) {
				game.kokoku.setVisibility(View.INVISIBLE);
				Sound.se_cllick.play();
				game.jyotai = GI.JYOTAI_GAMAE;
				Sound.bgm.start();
			}
		}
		if (game.jyotai.equals("E") || game.jyotai.equals(GI.JYOTAI_CLEAR)) {
			if (game.EndCount > 50) {
				game.kokoku.setVisibility(View.VISIBLE);
				// bolInit makes the next Keisan call init before play restarts.
				game.bolInit = true;
				game.jyotai = GI.JYOTAI_START;
			}
		}
		if (game.jyotai.equals(GI.JYOTAI_GAMAE) || game.jyotai.equals("L")) {
			game.dp.x = (int) event.getX();
			game.dp.y = (int) event.getY();
			Sound.se_cllick.play();
		}
		return (super.onTouchEvent(event));
	}

	int X = 0;
	int Y = 0;
	Rect rectStart;
	Rect rectLevel;
	int alphaSt = 0;

	boolean hanteTouch(Rect _rect, int _x, int _y) {
		boolean ret = false;
		// Edges count as inside.
		if (_rect.left <= _x && _rect.right >= _x && _rect.top <= _y && _rect.bottom >= _y)
			ret = true;
		return ret;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v("L_Destroyed", "Start");
		syuryo();
		Log.v("L_Destroyed", "End");
	}

	int bgscrl = 0;
	int bgscrlMAX = 1200;

	final void Back(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		// The first pass draws the tiled bitmap at half scale over a 2W by 2H box, which fills the
		// screen; scale(2,2) then restores the original scale.
		canvas.scale(0.5f, 0.5f);
		bmd.setBounds(0, 0, GI.Width * 2, GI.Height * 2);
		bmd.draw(canvas);
		canvas.scale(2, 2);
		// The offset runs from -Height toward 0; with Height 1000 and bgscrl 600 it is -500.
		canvas.translate(0, bgscrl * GI.Height / bgscrlMAX - GI.Height);// 背景スクロール
		bmd.setBounds(0, 0, GI.Width, GI.Height * 2);
		bmd.draw(canvas);
		// 点の軽減分を戻す
		canvas.translate(0, -(bgscrl * GI.Height / bgscrlMAX - GI.Height));

		bgscrl++;
		// bgscrl cycles through 1..1199.
		if (bgscrl == bgscrlMAX)
			bgscrl = 1;
	}

	Paint ptScore = new Paint();
	Paint ptStage = new Paint();
	Paint ptBack = new Paint();

	public void start() {
		executor = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 2000 ms, then one every 50 ms.
		sf = executor.scheduleAtFixedRate(new TickTask(), 2000, 50, TimeUnit.MILLISECONDS);
		Sound.se_srgclear.start();
	}

	/**
	 * Cancels with interrupt and shuts the executor down, then sleeps 1 s on the calling thread.
	 * After this, restart's scheduling call would be rejected by the shut-down executor.
	 */
	public void syuryo() {
		Sound.stop();
		Sound.mpDel(Sound.se_bakuha);
		sf.cancel(true);
		executor.shutdownNow();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void pase() {
		Sound.stop();
		// cancel(false) lets a tick already running finish.
		sf.cancel(false);
	}

	/**
	 * Main.onResume calls this right after onCreate, so the schedule from start is replaced at
	 * once. Background music resumes only in state G.
	 */
	public void restart() {
		// Resumes with ticks every 45 ms after a 1200 ms delay, in place of the running ones.
		sf.cancel(false);
		sf = executor.scheduleAtFixedRate(new TickTask(), 1200, 45, TimeUnit.MILLISECONDS);
		if (game.jyotai.equals(GI.JYOTAI_GAMAE))
			Sound.bgm.start();

	}

	class TickTask implements Runnable {
		/**
		 * Runs on the executor thread, one tick at a time.
		 */
		public void run() {
			LightView.game.Keisan();
			draw();

		}
	}

}
