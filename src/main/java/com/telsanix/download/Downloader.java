/*
 * The constructor sends a HEAD request for the size, names the local file and loads any logged
 * lengths. download() then sizes the file, writes fresh log rows when not resuming, starts one
 * DownloadThread per block and waits for all of them. The threads report through synchronized
 * update(), which keeps the per-thread map, the total and the log in step.
 */
package com.telsanix.download;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one file over several threads, each fetching its own block with an HTTP Range
 * request. Every thread's length is logged through DownloadLogDao, so an interrupted download
 * resumes where it stopped; the log rows go once the file is complete.
 */
public class Downloader {

	private DownloadLogDao logDao;
	String downloadUrl;
	File saveFile;
	/**
	 * Fixed at construction; resuming needs exactly this many logged rows.
	 */
	private int threadCount;
	/**
	 * Taken from Content-Length, which HttpURLConnection gives as -1 when the header is absent.
	 */
	private int fileSize;
	/**
	 * Total bytes written, lengths loaded from the log included.
	 */
	private int downloadSize = 0;
	/** Thread id (1 to threadCount) to the length that thread has written. */
	private Map data = new HashMap();
	/**
	 * True only when the log holds one length for each thread.
	 */
	private boolean resumed;
	private ProgressListener listener;

	public Downloader(Context context, String downloadUrl, File saveDir,
			int threadCount) throws Exception {
		this.logDao = new DownloadLogDao(context);
		this.downloadUrl = downloadUrl;
		this.threadCount = threadCount;
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl)
				.openConnection();
		// HEAD returns the headers, size included, without the body.
		conn.setRequestMethod("HEAD");
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new RuntimeException("server answered " + conn.getResponseCode());
		fileSize = conn.getContentLength();
		conn.disconnect();
		// The saved name is the decoded last segment: "a%23b%20c.mp3" is saved as "a#b c.mp3".
		String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
		saveFile = new File(saveDir, URLDecoder.decode(name, "utf-8"));
		// Creates the folder before download() opens the file.
		saveDir.mkdirs();
		Map logged = logDao.queryDownloadLengths(downloadUrl);
		// A log with any other row count is ignored here and replaced in download().
		resumed = logged.size() == threadCount;
		for (int i = 1; i <= threadCount; i++) {
			// When resuming, each thread continues from its logged length; otherwise every thread
			// starts at 0.
			int length = resumed ? (Integer) logged.get(i) : 0;
			data.put(i, length);
			downloadSize += length;
		}
	}

	public void download(ProgressListener listener) throws Exception {
		this.listener = listener;
		RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
		// Sizing the file first lets each thread seek straight to its block's offset.
		file.setLength(fileSize);
		file.close();
		if (!resumed) {
			// Old rows for this URL are removed before the fresh zero lengths go in.
			logDao.deleteDownloadLog(downloadUrl);
			logDao.insertDownloadLogs(downloadUrl, data);
		}
		// Ceiling division: 10 bytes over 3 threads gives blocks of 4.
		int block = (fileSize + threadCount - 1) / threadCount;
		Thread[] threads = new Thread[threadCount];
		for (int i = 1; i <= threadCount; i++) {
			int start = block * (i - 1);
			// For 10 bytes and 3 threads the blocks are 0-3, 4-7 and 8-9; the last block is cut at
			// the end of the file.
			int end = Math.min(block * i, fileSize) - 1;
			threads[i - 1] = new Thread(new DownloadThread(this, i, start, end,
					(Integer) data.get(i)));
			threads[i - 1].start();
		}
		for (Thread thread : threads) {
			// Waits until every thread ends, whether it finished or failed.
			thread.join();
		}
		// Below the full size the rows stay, so the next Downloader for this URL resumes.
		if (downloadSize >= fileSize) {
			logDao.deleteDownloadLog(downloadUrl);
		}
	}

	/** Called by the threads after each write; the log keeps each thread's whole length. */
	synchronized void update(int threadId, int written) {
		// Threads call this at the same time, and the lock keeps the read-add-write on the map and
		// the total from losing bytes.
		int length = (Integer) data.get(threadId) + written;
		data.put(threadId, length);
		downloadSize += written;
		logDao.updateDownloadLength(downloadUrl, threadId, length);
		// The listener gets the running total across all threads, not the size of this write.
		if (listener != null)
			listener.onProgress(downloadSize);
	}
}
