package info.ralsania.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		Thread.sleep(2400);
		LightView view = Host.stepped(main);
		assertEquals(GI.JYOTAI_START, LightView.game.jyotai);
		assertTrue(Host.shown(view).containsAll(java.util.List.of("Hammer", "Click Start ", "Easy")));
	}
}
