/*
 * Drives a full launch under Robolectric, first letting the welcome screen run until it starts its
 * next activity. That intent then starts MainActivity, and each bottom tab is tapped in turn, with
 * a PNG of the window saved under target. TestHost supplies the server, the storage and the
 * control of the looper.
 */
package com.telsanix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telsanix.main.MainActivity;
import com.telsanix.musiclot.R;
import com.telsanix.welcome.MusicWelcome;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host as a user opens it: the splash, then MainActivity against the
 * ringtone server stand-in; saves a screenshot after each bottom tab is tapped.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestHost.prepare();
		MusicWelcome welcome = Robolectric.buildActivity(MusicWelcome.class).setup().get();
		// Polls through TestHost, so the main looper keeps running until the welcome screen has
		// started something.
		TestHost.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent that the peek only looked at.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// tabs and names are matched by index, so both arrays must keep the same order and length.
		int[] tabs = { R.id.firstpage_relative, R.id.fenlei_relative, R.id.wode_relative,
				R.id.souling_relative, R.id.more_relative };
		String[] names = { "home", "category", "favourites", "search", "more" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Lets the pages fetch from the server before the picture is taken.
			for (int t = 0; t < 25; t++) {
				TestHost.idle();
				Thread.sleep(40);
			}
			// The first tab is saved as target/screen-1-home.png, with numbering from one.
			File png = new File("target/screen-" + (i + 1) + "-" + names[i] + ".png");
			save(main.getWindow().getDecorView(), png);
			System.out.println("screen saved: " + png.getAbsolutePath());
		}
	}

	private static void save(View view, File file) throws Exception {
		// The decor view must already be laid out; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
