/*
 * Checks Main's lifecycle under Robolectric: window flags and the ad strip on launch, the title
 * drawn by the real ticks, music stopped on pause and played again on resume, a single live tick
 * schedule after each start, and sounds and ticks released on destroy. Tests that let real ticks
 * run sleep first, then call Host.stepped so that no tick thread outlives the test.
 */
package info.ralsania.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.concurrent.ScheduledFuture;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void launchShowsTitleUnderAdStrip() throws Exception {
		Main main = Host.launch().get();
		int flags = main.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		LinearLayout strip = main.findViewById(R.id.lnrAdd);
		assertTrue(strip.getChildAt(0) instanceof AdView);
		// The sleep gives the real tick thread time to reach and draw the title before it is
		// stopped.
		Thread.sleep(2400);
		LightView view = Host.stepped(main);
		assertEquals(GI.JYOTAI_START, LightView.game.jyotai);
		assertTrue(Host.shown(view).containsAll(java.util.List.of("Hammer", "Click Start ", "Easy")));
	}

	@Test
	public void pauseStopsMusicAndResumeRestartsIt() throws Exception {
		ActivityController<Main> controller = Host.launch();
		LightView view = Host.view(controller.get());
		Thread.sleep(2100);
		Host.tap(view, GI.Width / 2, GI.Height / 2);
		assertTrue(Sound.bgm.isPlaying());
		// The schedule from before the pause is kept, so the test can check it was cancelled while
		// LightView.sf holds a new, live one after resume.
		ScheduledFuture<?> ticks = LightView.sf;
		controller.pause();
		assertFalse(Sound.bgm.isPlaying());
		// Pause is expected to leave the music PREPARED rather than released, so that resume can
		// play it again.
		assertEquals(State.PREPARED, shadowOf(Sound.bgm).getState());
		controller.resume();
		assertTrue(Sound.bgm.isPlaying());
		assertTrue(ticks.isCancelled());
		assertFalse(LightView.sf.isDone());
		Host.stepped(controller.get());
	}

	@Test
	public void oneTickStreamAfterLaunchAndAfterPaseAndRestart() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).create();
		// Calling create alone already makes a schedule; start and resume must cancel it and make
		// another, so only one stream of ticks runs.
		ScheduledFuture<?> first = LightView.sf;
		controller.start().resume();
		assertTrue(first.isCancelled());
		LightView view = Host.view(controller.get());
		// pase and restart do the same by hand: pase cancels the schedule and restart makes a live
		// one.
		view.pase();
		assertTrue(LightView.sf.isCancelled());
		view.restart();
		assertFalse(LightView.sf.isDone());
		Host.stepped(controller.get());
	}

	@Test
	public void quitStopsSoundsAndTicks() {
		ActivityController<Main> controller = Host.launch();
		LightView view = Host.view(controller.get());
		controller.pause().stop().destroy();
		assertTrue(view.executor.isShutdown());
		// Destroy is expected to shut down the executor and move the players to END.
		assertEquals(State.END, shadowOf(Sound.bgm).getState());
		assertEquals(State.END, shadowOf(Sound.se_srgclear).getState());
	}
}
