package com.telsanix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsanix.TestHost;
import com.telsanix.musiclot.R;
import com.telsanix.welcome.MusicWelcome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepare();
	}

	@Test
	public void theSplashAnimatesThenLeadsToTheHomeTabWithSongs() throws Exception {
		MusicWelcome welcome = Robolectric.buildActivity(MusicWelcome.class).setup().get();
		ImageView image = (ImageView) welcome.findViewById(R.id.image);
		assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
		TestHost.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("首页", MainActivity.titleText.getText().toString());
		assertEquals("最新", ((TextView) main.findViewById(R.id.zuixin)).getText().toString());
		ListView hot = (ListView) main.findViewById(R.id.viewpager).findViewById(R.id.zuire_listview);
		TestHost.waitUntil(() -> hot.getAdapter() != null);
		assertEquals(25, hot.getAdapter().getCount());
	}

	@Test
	public void eachBottomTabShowsItsPageAndTitleWithOnlyItselfSelected() {
		MainActivity main = TestHost.startMain();
		int[] tabs = { R.id.firstpage_relative, R.id.fenlei_relative, R.id.wode_relative,
				R.id.souling_relative, R.id.more_relative };
		int[] labels = { R.id.firstpage, R.id.fenlei, R.id.wode, R.id.souling, R.id.more };
		int[] icons = { R.id.shou_ye, R.id.fen_lei_de, R.id.wo_de_de, R.id.sou_ge_de, R.id.geng_duo_de };
		int[] pages = { R.id.viewpager, R.id.newview, R.id.wode_listview, R.id.fragment_button, 0 };
		String[] titles = { "首页", "分类", "我的收藏", "铃声搜索", "更多" };
		for (int t : new int[] { 1, 2, 3, 4, 0 }) {
			main.findViewById(tabs[t]).performClick();
			TestHost.idle();
			assertEquals(titles[t], MainActivity.titleText.getText().toString());
			for (int other = 0; other < tabs.length; other++) {
				assertEquals(other == t, main.findViewById(labels[other]).isSelected());
				assertEquals(other == t, main.findViewById(icons[other]).isSelected());
			}
			if (pages[t] != 0)
				assertTrue(main.findViewById(pages[t]).isShown());
			assertEquals(t == 2, main.findViewById(R.id.menu).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void backAsksToExitAndOnlyYesCloses() {
		MainActivity main = TestHost.startMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestHost.idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void volumeKeysMoveTheMusicStreamOneStep() {
		MainActivity main = TestHost.startMain();
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void withoutNetworkTheHomePagesShowTheMessageAndLoadNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity main = TestHost.startMain();
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		ListView hot = (ListView) main.findViewById(R.id.viewpager).findViewById(R.id.zuire_listview);
		Thread.sleep(300);
		TestHost.idle();
		assertNull(hot.getAdapter());
	}

	@Test
	public void aMainActivityMadeAgainRestoresItsPagesAndLoadsTheHotSongs() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TestHost.idle();
		controller.recreate();
		TestHost.idle();
		ListView hot = (ListView) controller.get().findViewById(R.id.viewpager)
				.findViewById(R.id.zuire_listview);
		TestHost.waitUntil(() -> hot.getAdapter() != null);
		assertEquals(25, hot.getAdapter().getCount());
	}

	@Test
	public void theWakeLockIsHeldOnlyWhileMainActivityIsInFront() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
