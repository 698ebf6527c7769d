package info.ralsania.bounce;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's start: Robolectric, the Android host here, launches Main as a launcher does, the
 * real ticks run, and the frames shown are written to target/frames as PNG files.
 * Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void play() throws Exception {
		ActivityController<Main> controller = Host.launch();
		LightView view = Host.view(controller.get());
		Thread.sleep(3000);
		save(view, "1-title");
		Host.tap(view, GI.Width / 2, GI.Height / 2);
		Thread.sleep(3000);
		save(view, "2-playing");
		controller.pause().stop().destroy();
	}

	static void save(LightView view, String name) throws Exception {
		Host.Holder holder = (Host.Holder) view.getHolder();
		new File("target/frames").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/frames/" + name + ".png")) {
			holder.lock.lock();
			holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			holder.lock.unlock();
		}
		System.out.println("frame: target/frames/" + name + ".png shows " + Host.shown(view));
	}
}
