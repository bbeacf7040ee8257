package com.telsanix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telsanix.TestHost;
import com.telsanix.download2.DownloadLauncher;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	@Test
	public void anInterruptedDownloadResumesFromTheLoggedLengthsAndDropsItsLog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = TestHost.server() + "ring/s01.wav";
		byte[] served = Files.readAllBytes(new File("stubs/server/audio/s01.wav").toPath());
		int block = (served.length + 2) / 3;
		File dir = new File(app.getFilesDir(), "songs");
		dir.mkdirs();
		// Thread 1 had written 100 bytes before the stop; they are marked so a refetch would show.
		try (RandomAccessFile partial = new RandomAccessFile(new File(dir, "s01.wav"), "rw")) {
			byte[] marked = new byte[100];
			Arrays.fill(marked, (byte) 'X');
			partial.write(marked);
		}
		DownloadLogDao log = new DownloadLogDao(app);
		Map<Integer, Integer> lengths = new HashMap<>();
		lengths.put(1, 100);
		lengths.put(2, 0);
		lengths.put(3, 0);
		log.insertDownloadLogs(url, lengths);

		new Downloader(app, url, dir, 3).download(null);

		byte[] saved = Files.readAllBytes(new File(dir, "s01.wav").toPath());
		byte[] expected = served.clone();
		Arrays.fill(expected, 0, 100, (byte) 'X');
		assertArrayEquals(expected, saved);
		assertTrue(block > 100);
		assertTrue(log.queryDownloadLengths(url).isEmpty());
	}

	@Test
	public void aLaunchedDownloadReportsItsProgressToTheListsHandler() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int size = (int) new File("stubs/server/audio/s02.wav").length();
		List<Integer> sizes = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sizes.add(msg.getData().getInt("size"));
			}
		};
		new DownloadLauncher(handler, app).start(TestHost.server() + "ring/s02.wav",
				new File(app.getFilesDir(), "songs"));
		TestHost.waitUntil(() -> sizes.contains(size));
	}
}
