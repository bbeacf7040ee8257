/*
 * Timer task that starts MainActivity, using the given MusicWelcome activity as the launching
 * context.
 */
package com.telsanix.welcome;

import android.content.Intent;

import com.telsanix.main.MainActivity;

import java.util.TimerTask;

class MainLaunchTask extends TimerTask {
	final MusicWelcome activity;

	MainLaunchTask(MusicWelcome act) {
		this.activity = act;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
	}

}
