/*
 * Splash screen that plays a frame animation and, after a fixed delay, opens MainActivity through
 * a Timer task; pausing finishes it and destroying it cancels the timer.
 */
package com.telsanix.welcome;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.telsanix.musiclot.R;

import java.util.Timer;

public class MusicWelcome extends Activity {

	private ImageView splashImage;
	private Timer timer;

	/**
	 * 动画--利用帧布局动画
	 */
	private void startSplashAnimation() {
		splashImage.setBackgroundResource(R.anim.welcome_tween);
		AnimationDrawable splashAnimation = (AnimationDrawable) splashImage
				.getBackground();
		splashAnimation.start();
		timer = new Timer();
		// One-shot launch after 1900 ms; the Timer is kept in a field so onDestroy can cancel it.
		timer.schedule(new MainLaunchTask(this), 1900);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.welcome_activity);
		splashImage = (ImageView) findViewById(R.id.image);
		startSplashAnimation();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// Any pause, including the one from MainActivity appearing, finishes the splash so Back
		// does not return to it.
		finish();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A splash left before its timer fires, or made again, does not start MainActivity.
		timer.cancel();
		super.onDestroy();
	}

}
