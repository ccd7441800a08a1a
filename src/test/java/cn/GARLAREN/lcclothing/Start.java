/*
 * Walks from the launcher screen through the guide to the menu and its start‑up dialog, following
 * each started intent. It waits for the images to load and writes each screen to a PNG. NATIVE
 * graphics mode makes the drawing produce real pixels.
 */
package cn.GARLAREN.lcclothing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.GARLAREN.lcclothing.activity.Welcome.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a user would: the server replacement, then the launcher screen under
 * Robolectric, followed to the screens it leads to. Each screen shown is saved as a PNG under
 * target/screens/. Run it by name: mvn -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void start() throws IOException {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		save(splash.getWindow().getDecorView(), "1-splash");
		// Advancing the clock one second lets work the splash schedules within that time run,
		// including the start of the next screen.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		Activity guide = open(shadowOf(splash).getNextStartedActivity());
		ViewPager slides = (ViewPager) guide.findViewById(R.id.viewpager);
		// The guide is saved only once the first slide's image has been set.
		waitFor(() -> slides.getChildCount() > 0
				&& ((ImageView) slides.getChildAt(0).findViewById(R.id.imageview)).getDrawable() != null);
		save(guide.getWindow().getDecorView(), "2-guide");
		// Skip leads straight to the menu, and its intent is read next.
		guide.findViewById(R.id.tv_skip).performClick();

		Activity menu = open(shadowOf(guide).getNextStartedActivity());
		save(menu.getWindow().getDecorView(), "3-menu");
		// The menu's dialog appears later, so the test waits for it to show and then for its
		// image.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.viewpager)
				.findViewById(R.id.imageview)).getDrawable() != null);
		save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4-start-up-ad");
	}

	/**
	 * The screen class is loaded from the intent's name, so any screen can be opened. A missing
	 * class becomes an IOException, matching save.
	 */
	private static Activity open(Intent intent) throws IOException {
		System.out.println("screen: " + intent.getComponent().getClassName());
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	private static void save(View view, String name) throws IOException {
		// Pending main‑thread work runs before drawing, so the capture shows the current state.
		ShadowLooper.idleMainLooper();
		// The bitmap matches the view's laid‑out size.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, under target/screens.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
