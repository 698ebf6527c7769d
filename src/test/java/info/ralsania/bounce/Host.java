/*
 * Plays the device's part for Main in Robolectric tests. It launches Main through setup with
 * window focus, finds the game's LightView, and gives that view a surface holder backed by a
 * single bitmap. The holder records the texts drawn between lockCanvas and unlockCanvasAndPost and
 * publishes them as the last shown frame. Once stepped has stopped the view's executor, tick and
 * tap let a test drive the view by hand.
 */
package info.ralsania.bounce;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/** The Android host's part for Main: launch as a launcher does, a surface canvas, taps. */
public class Host {

	/** The device's surface: a canvas on one bitmap of the view's size; the last frame's texts. */
	@Implements(SurfaceView.class)
	public static class Surface extends ShadowSurfaceView {
		@RealObject SurfaceView real;
		Holder holder;

		@Implementation
		protected SurfaceHolder getHolder() {
			// The holder is made on the first call, so every later call returns the same bitmap
			// and texts.
			if (holder == null) holder = new Holder(real);
			return holder;
		}
	}

	public static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		final SurfaceView view;
		Bitmap bitmap;
		/** Held from lockCanvas to unlockCanvasAndPost, as a device's surface lock is. */
		final ReentrantLock lock = new ReentrantLock();
		final List<String> drawing = new ArrayList<>();
		/**
		 * drawing collects the frame in progress, and shown is replaced only at post. shown is
		 * volatile because the tick thread writes it while a test thread reads it.
		 */
		volatile List<String> shown = new ArrayList<>();

		Holder(SurfaceView view) {
			this.view = view;
		}

		@Override
		public Canvas lockCanvas() {
			lock.lock();
			// The bitmap is sized from the view on the first lock and reused for every later
			// frame.
			if (bitmap == null)
				bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			drawing.clear();
			return new Canvas(bitmap) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					drawing.add(text);
					super.drawText(text, x, y, paint);
				}
			};
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// A copy is published rather than the working list, so a reader never sees a
			// half-drawn frame or one cleared by the next lock.
			shown = new ArrayList<>(drawing);
			lock.unlock();
		}
	}

	static ActivityController<Main> launch() {
		// Every media player gets a 1000 ms, zero-delay media info so that the game's sounds can
		// be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		controller.windowFocusChanged(true);
		return controller;
	}

	static LightView view(Main main) {
		return (LightView) ((LinearLayout) main.findViewById(R.id.main)).getChildAt(1);
	}

	/** Ends the real tick thread so that a test steps the ticks itself. */
	static LightView stepped(Main main) throws InterruptedException {
		LightView view = view(main);
		// shutdownNow interrupts the running tick, and awaitTermination waits, so no real tick
		// overlaps the ticks the test runs itself.
		view.executor.shutdownNow();
		view.executor.awaitTermination(5, TimeUnit.SECONDS);
		return view;
	}

	static void tick(LightView view, int count) {
		for (int i = 0; i < count; i++)
			view.new TickTask().run();
	}

	static void tap(LightView view, int x, int y) {
		// Only an ACTION_DOWN event is sent, with zero times and zero meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static List<String> shown(LightView view) {
		return ((Holder) view.getHolder()).shown;
	}
}
