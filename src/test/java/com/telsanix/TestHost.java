/*
 * Sets up what the app needs outside itself during a test and gives the test control of the main
 * looper. prepare starts the server once, mounts storage, clears earlier downloads, makes media
 * players report a fixed length and resets static app state. idle and waitUntil then advance the
 * main looper while other threads work, and awaitSaved blocks until a download has finished.
 */
package com.telsanix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.telsanix.category.CategoryFragment;
import com.telsanix.download.DownloadLogDao;
import com.telsanix.main.MainActivity;
import com.telsanix.utils.PublicBean;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import ringserver.RingtoneServer;

/** The host's part of a run: the ringtone server stand-in, the bound service, storage, media. */
public class TestHost {

	/**
	 * Set only by the call that starts the server, so it stays null in a JVM where the property
	 * was already given.
	 */
	static RingtoneServer server;

	/** Starts the server once per JVM and points the app at it before ServerUrls is read. */
	public static String server() throws Exception {
		// The system property doubles as the started flag, so a second call reuses the first
		// server's base URL.
		if (System.getProperty("ringtone.server") == null) {
			server = RingtoneServer.start(0, new File("stubs/server"));
			System.setProperty("ringtone.server", server.baseUrl());
		}
		return System.getProperty("ringtone.server");
	}

	/** The host's state for one test: server, mounted storage, media that plays. */
	public static void prepare() throws Exception {
		server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// PublicBean.url is read once per JVM: songs saved by an earlier test go.
		File[] saved = new File(PublicBean.url + "/MusicLSDD").listFiles();
		// Only the folder's direct entries are removed; a missing folder gives a null listing and
		// skips the loop.
		for (int i = 0; saved != null && i < saved.length; i++)
			saved[i].delete();
		// Every data source reports 1000 ms of length and prepares without delay, so playback runs
		// without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Static state of the app that outlives one test's activity.
		CategoryFragment.listMode = 0;
		MainActivity.currentTab = 0;
		MainActivity.pendingTab = 0;
		MainActivity.savedMode = 0;
	}

	public static MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits until the served file is saved whole, under its own name, where the lists save it,
	 * and its download, asked for by the path's escaped name, has dropped its log.
	 */
	public static void awaitSaved(String file) throws Exception {
		byte[] served = Files.readAllBytes(new File("stubs/server/audio", file).toPath());
		File saved = new File(PublicBean.url + "/MusicLSDD/", file);
		// URLEncoder writes spaces as '+', which a path keeps literally, so they become %20: "a
		// b.mp3" is asked for as ring/a%20b.mp3.
		String url = server() + "ring/" + URLEncoder.encode(file, "utf-8").replace("+", "%20");
		DownloadLogDao log = new DownloadLogDao(RuntimeEnvironment.getApplication());
		waitUntil(() -> {
			try {
				// Both must hold: the bytes match the served file and no download lengths are
				// logged for the URL; a file that is not there yet counts as not done.
				return Arrays.equals(served, Files.readAllBytes(saved.toPath()))
						&& log.queryDownloadLengths(url).isEmpty();
			} catch (java.io.IOException notYet) {
				return false;
			}
		});
	}

	/** Runs the main looper until the condition holds; work of other threads is waited for. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline is ten seconds of wall time; each round idles the looper, checks the
		// condition and then sleeps 20 ms for other threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}
}
