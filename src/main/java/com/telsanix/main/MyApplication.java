/*
 * Starts the music play service when the process starts, then binds to it; starting it first means
 * unbinding alone does not stop it. getPlayService returns null until playService is assigned.
 */
package com.telsanix.main;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;

import com.pellezo.service.MusicPlayService;

public class MyApplication extends Application {
	MusicPlayService playService;
	private ServiceConnection serviceConnection = new AppServiceConnection(this);

	public MusicPlayService getPlayService() {
		return playService;
	}

	@Override
	public void onCreate() {
		Intent serviceIntent = new Intent(this, MusicPlayService.class);
		startService(serviceIntent);
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		super.onCreate();
	}
}
