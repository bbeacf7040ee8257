/*
 * Exercises the favourites tab (wode_relative, listing wode_listview) under Robolectric: how a
 * saved song appears, play, pause and advance through saved songs, download on play, delete, and
 * the popup menu. Songs get saved in one of two ways: through a hot-page row's shoucang_rela
 * button, or directly by save(n), which copies the hot list's items into the music table with
 * FirstPageDbUtil.AddDate. openFavourites is called after saving, since the tests expect the tab
 * to read the table whenever it is shown. The app's MusicPlayService is the shared state the tests
 * read to check playback.
 */
package com.telsanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellezo.service.MusicPlayService;
import com.telsanix.TestHost;
import com.telsanix.main.MainActivity;
import com.telsanix.main.MyApplication;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.DeletableMusicAdapter;
import com.telsanix.playlist.FragmentListPagerAdapter;
import com.telsanix.utils.FirstPageDbUtil;
import com.telsanix.utils.PublicBean;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	MainActivity main;
	Application app;
	MusicPlayService service;

	@Before
	public void setUp() throws Exception {
		TestHost.prepare();
		app = RuntimeEnvironment.getApplication();
		main = TestHost.startMain();
		service = ((MyApplication) app).getPlayService();
	}

	/**
	 * Clicks the tab and idles before the lookup. The first test keeps the ListView from its first
	 * call and expects that same object to show the new row after reopening.
	 */
	ListView openFavourites() {
		main.findViewById(R.id.wode_relative).performClick();
		TestHost.idle();
		return (ListView) main.findViewById(R.id.wode_listview);
	}

	/** Saves songs 1 to n of the server's hot list, as the row's 收藏 does. */
	void save(int n) throws Exception {
		// The hot list lives in the pager's first fragment. Waiting for its adapter ensures the
		// items exist before they are copied.
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		ListView hot = (ListView) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0)
				.getView().findViewById(R.id.zuire_listview);
		TestHost.waitUntil(() -> hot.getAdapter() != null);
		for (int i = 0; i < n; i++) {
			MusicItem song = HomePagesTest.item(hot, i);
			// Each pass writes one row whose keys m_id, m_name, time, p_name, math and url carry
			// the song's fields, so save(3) adds three rows.
			ContentValues values = new ContentValues();
			values.put("m_id", song.getId());
			values.put("m_name", song.getName());
			values.put("time", song.getTime());
			values.put("p_name", song.getSinger());
			values.put("math", song.getPlayCount());
			values.put("url", song.getUrl());
			FirstPageDbUtil.AddDate(app, values, "music");
		}
	}

	@Test
	public void anEmptyListThenASongFavouritedElsewhereAppearsWithoutRestarting() throws Exception {
		ListView list = openFavourites();
		// The table starts empty, so the tab shows zero rows.
		assertEquals(0, list.getAdapter().getCount());
		main.findViewById(R.id.firstpage_relative).performClick();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		ListView hot = (ListView) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0)
				.getView().findViewById(R.id.zuire_listview);
		TestHost.waitUntil(() -> hot.getAdapter() != null);
		// The hot row is played first so that it expands and its shoucang_rela button can be
		// tapped.
		HomePagesTest.row(hot, 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		HomePagesTest.row(hot, 0).findViewById(R.id.shoucang_rela).performClick();
		TestHost.idle();
		openFavourites();
		// The list fetched before the save now has one row without a restart, and that row's
		// action label reads 刪除.
		assertEquals(1, list.getAdapter().getCount());
		View row = HomePagesTest.row(list, 0);
		assertEquals(HomePagesTest.item(hot, 0).getName(),
				((TextView) row.findViewById(R.id.music_name)).getText().toString());
		assertEquals("刪除", ((TextView) row.findViewById(R.id.shoucang)).getText().toString());
	}

	@Test
	public void aSavedSongPlaysPausesResumesAndTheNextOnePlaysAtItsEnd() throws Exception {
		save(2);
		ListView list = openFavourites();
		HomePagesTest.row(list, 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
		// Playing creates the MusicLSDD folder under PublicBean.url.
		assertTrue(new File(PublicBean.url + "/MusicLSDD").exists());
		View button = HomePagesTest.row(list, 0).findViewById(R.id.button);
		button.performClick();
		TestHost.idle();
		assertFalse(service.isPlaying());
		button.performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
		// Advancing the looper by 1.1 s is expected to finish song 0, so playingPosition becomes 1
		// and playback goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		TestHost.idle();
		assertEquals(1, ((DeletableMusicAdapter) list.getAdapter()).playingPosition);
		assertTrue(service.isPlaying());
	}

	@Test
	public void aSavedSongThatPlaysIsDownloadedUnderItsFileName() throws Exception {
		// Twenty-five songs are saved so that the one whose url ends in "a b.wav" is among them.
		// The loop walks positions until it finds that row.
		save(25);
		ListView list = openFavourites();
		int i = 0;
		while (!HomePagesTest.item(list, i).getUrl().endsWith("a b.wav"))
			i++;
		HomePagesTest.row(list, i).findViewById(R.id.relat).performClick();
		TestHost.idle();
		TestHost.awaitSaved("a b.wav");
	}

	@Test
	public void deleteRemovesExactlyThatSongAndStopsPlayback() throws Exception {
		save(3);
		ListView list = openFavourites();
		String kept0 = HomePagesTest.item(list, 0).getName();
		String kept2 = HomePagesTest.item(list, 2).getName();
		// Row 1 is played first to expand it, and in this list shoucang_rela deletes. Rows 0 and 2
		// must remain in order, and the table must drop to 2 rows.
		HomePagesTest.row(list, 1).findViewById(R.id.relat).performClick();
		TestHost.idle();
		HomePagesTest.row(list, 1).findViewById(R.id.shoucang_rela).performClick();
		TestHost.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(service.isPlaying());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(kept0, HomePagesTest.item(list, 0).getName());
		assertEquals(kept2, HomePagesTest.item(list, 1).getName());
		assertEquals(2, new FirstPageDbUtil(app).select(app).size());
	}

	@Test
	public void theMenuRatesTheAppClearsTheCacheAndCloses() throws Exception {
		openFavourites();
		// A file in a nested folder checks that clearing removes the whole MusicLSDD tree, not
		// just its top level.
		File cache = new File(PublicBean.url + "/MusicLSDD/sub");
		cache.mkdirs();
		new File(cache, "x.wav").createNewFile();

		main.findViewById(R.id.menu).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup is a third of the screen width; for example, 1440 px gives 480 px.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels / 3, popup.getWidth());
		// liner1 starts an ACTION_VIEW intent on LOCATION_MARKET_INTENT and closes the popup.
		popup.getContentView().findViewById(R.id.popupview_liner1).performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(PublicBean.LOCATION_MARKET_INTENT), store.getData());
		assertFalse(popup.isShowing());

		main.findViewById(R.id.menu).performClick();
		popup = shadowOf(app).getLatestPopupWindow();
		// liner2 clears the cache and shows the 已清空缓存 toast.
		popup.getContentView().findViewById(R.id.popupview_liner2).performClick();
		assertEquals("已清空缓存", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(PublicBean.url + "/MusicLSDD").exists());

		main.findViewById(R.id.menu).performClick();
		popup = shadowOf(app).getLatestPopupWindow();
		// liner3 is only checked for closing the popup.
		popup.getContentView().findViewById(R.id.popupview_liner3).performClick();
		assertFalse(popup.isShowing());
	}
}
