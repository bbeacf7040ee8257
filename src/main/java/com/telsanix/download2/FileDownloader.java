/*
 * Runs one download on the thread DownloadLauncher starts. run builds a Downloader from the
 * launcher's context, the URL and the target directory. It passes a ProgressForwarder so progress
 * reaches the launcher's handler.
 */
package com.telsanix.download2;

import android.util.Log;

import com.telsanix.download.Downloader;
import com.telsanix.download.ProgressListener;

import java.io.File;

public final class FileDownloader implements Runnable{
	 ProgressListener listener;
	private Downloader downloader;
	private String url;
	private File saveDir;
	final DownloadLauncher launcher;
	public FileDownloader(DownloadLauncher launcher, String url, File saveDir) {
		this.launcher = launcher;
		this.listener = new ProgressForwarder(this);
		this.url = url;
		this.saveDir = saveDir;
	}

	@Override
	public void run() {
		try {
			Log.i("", "uu-----------------FileDownloader->>"+url);
			downloader = new Downloader(launcher.context, url, saveDir, 3);
			downloader.download(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
