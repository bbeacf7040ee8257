/*
 * Callback interface that receives progress as a single int value.
 */
package com.telsanix.download;

public interface ProgressListener {
	void onProgress(int progress);
}
