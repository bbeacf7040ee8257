/*
 * Stores the bound play service in the application's playService field on connect and sets it back
 * to null when the connection is lost, so code reading that field must expect null.
 */
package com.telsanix.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pellezo.service.PlayServiceBinder;

/**
 * Hands the bound MusicPlayService to MyApplication.
 */
class AppServiceConnection implements ServiceConnection {
	final MyApplication application;

	AppServiceConnection(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		application.playService = ((PlayServiceBinder) binder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		application.playService = null;
	}
}
