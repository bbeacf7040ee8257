/*
 * A single worker of Downloader. It fetches its block of the file from the server and writes it
 * into the shared local file at the matching offset, reporting every chunk so the log and the
 * progress total stay current.
 */
package com.telsanix.download;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches bytes start+done to end of the file and writes them in place.
 */
class DownloadThread implements Runnable {
	final Downloader downloader;
	/**
	 * start and end are inclusive byte offsets of this block; done is the length already written
	 * on an earlier run.
	 */
	private int threadId, start, end, done;

	DownloadThread(Downloader downloader, int threadId, int start, int end,
			int done) {
		this.downloader = downloader;
		this.threadId = threadId;
		this.start = start;
		this.end = end;
		this.done = done;
	}

	@Override
	public void run() {
		int from = start + done;
		// The block is already complete: with start 4, end 7 and done 4, from is 8 and nothing is
		// fetched.
		if (from > end)
			return;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					downloader.downloadUrl).openConnection();
			// Both ends of a Range are inclusive, so "bytes=4-7" asks for 4 bytes.
			conn.setRequestProperty("Range", "bytes=" + from + "-" + end);
			InputStream in = conn.getInputStream();
			// Each thread opens its own handle; "rwd" pushes file content to the device on every
			// write.
			RandomAccessFile file = new RandomAccessFile(downloader.saveFile, "rwd");
			// The file was sized before the threads started, so this offset already exists.
			file.seek(from);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				file.write(buffer, 0, n);
				// Reported per chunk, so an interrupted thread leaves its logged length at its
				// last write.
				downloader.update(threadId, n);
			}
			file.close();
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			// Any failure ends only this thread; its logged length lets a later run resume from
			// there.
			e.printStackTrace();
		}
	}
}
