package com.telsanix.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.pellezo.service.MusicPlayService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Robolectric's part of the start: it takes this class in place of the manifest's MyApplication
 * and, before MyApplication binds MusicPlayService, registers the binder the host hands back.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class);
		shadowOf(this).setComponentNameAndServiceForBindService(
				new ComponentName(this, MusicPlayService.class), service.get().onBind(null));
		service.create();
		super.onCreate();
	}
}
