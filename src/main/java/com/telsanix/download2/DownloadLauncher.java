/*
 * Starts each download on its own new thread through FileDownloader, holding the handler and
 * context that the downloader and its progress forwarder read.
 */
package com.telsanix.download2;

import android.content.Context;
import android.os.Handler;

import java.io.File;

public class DownloadLauncher {
	Handler handler;
	Context context;

	private FileDownloader downloadTask;

	public DownloadLauncher(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public void start(String url, File saveDir) {
		downloadTask = new FileDownloader(this, url, saveDir);
		new Thread(downloadTask).start();
	}

}
