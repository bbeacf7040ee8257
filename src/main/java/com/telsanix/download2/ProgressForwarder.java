/*
 * Turns each progress callback into a Message that holds the value under "size" in its data
 * bundle, and sends it to the launcher's handler. The handler then runs it on its own thread.
 */
package com.telsanix.download2;

import android.os.Message;

import com.telsanix.download.ProgressListener;

/**
 * ProgressForwarder 将收到的下载进度通过DownloadLauncher的Handler发送出去
 * 
 */
class ProgressForwarder implements ProgressListener {
	final FileDownloader owner;

	ProgressForwarder(FileDownloader fileDownloader) {
		owner = fileDownloader;
	}

	@Override
	public void onProgress(int progress) {
		Message msg = new Message();
		msg.getData().putInt("size", progress);
		owner.launcher.handler.sendMessage(msg);
	}

}
