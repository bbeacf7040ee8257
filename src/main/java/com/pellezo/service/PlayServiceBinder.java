/*
 * Binder handing bound clients the MusicPlayService instance given at construction, for direct
 * calls.
 */
package com.pellezo.service;

import android.os.Binder;

public class PlayServiceBinder extends Binder {
	final MusicPlayService service;

	public PlayServiceBinder(MusicPlayService service) {
		this.service = service;

	}

	public MusicPlayService getService() {
		return service;
	}

}
