package cn.brironor.strategy;

import static cn.brironor.strategy.AppTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.brironor.strategy.qmjl.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the content server replacement, launches MainActivity under
 * Robolectric, lets the welcome delay pass, waits for the home tab's banner from the server, then
 * saves a screenshot to target/main-screen.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = launchMain();
		View banner = mainFragment(activity).getView().findViewById(R.id.banner);
		// The banner's text arrives from the server, so it is awaited before the capture.
		waitUntil("the home banner", () -> texts(banner).length() > 0);
		idle(500);

		View decor = activity.getWindow().getDecorView();
		// Native graphics mode is what makes draw() produce real pixels in the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory. The target directory must exist, or
		// opening the stream fails.
		File shot = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + shot.getAbsolutePath());
		System.out.println("Texts shown:\n" + texts(decor));
	}
}
