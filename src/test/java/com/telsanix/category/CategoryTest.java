/*
 * Exercises the category screen reached through the fenlei_relative tab under Robolectric: the
 * tile grid, the song list a tile opens, paging on scroll, playback, back navigation and the
 * offline case. Before each test, setUp starts MainActivity through TestHost, takes the play
 * service from MyApplication and switches to the category tab. The fragment under test is read by
 * reflection from MainActivity's private categoryFragment field on every use, because back
 * navigation replaces it with a new instance. open(n) is the shared way into a list: it taps tile
 * n and waits until the fragment's adapter exists, which the tests treat as the songs having
 * loaded.
 */
package com.telsanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.service.MusicPlayService;
import com.telsanix.TestHost;
import com.telsanix.main.MainActivity;
import com.telsanix.main.MyApplication;
import com.telsanix.musiclot.R;
import com.telsanix.view.CustomListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	MainActivity main;
	MusicPlayService service;

	@Before
	public void setUp() throws Exception {
		TestHost.prepare();
		main = TestHost.startMain();
		service = ((MyApplication) main.getApplication()).getPlayService();
		main.findViewById(R.id.fenlei_relative).performClick();
		TestHost.idle();
	}

	/**
	 * Looks the fragment up again on each call instead of caching it, because one test expects a
	 * different instance after title_bak. getDeclaredField throws NoSuchFieldException if the
	 * field is renamed.
	 */
	CategoryFragment category() throws Exception {
		Field field = MainActivity.class.getDeclaredField("categoryFragment");
		field.setAccessible(true);
		return (CategoryFragment) field.get(main);
	}

	GridView grid() {
		return (GridView) main.findViewById(R.id.gridview);
	}

	/** Taps tile n and waits for its songs. */
	CustomListView open(int n) throws Exception {
		// performItemClick takes the child view, the position and an id, and the position is
		// passed as both. After the click, the wait checks the fragment fetched before it, so it
		// only sees that instance's adapter.
		grid().performItemClick(grid().getChildAt(n), n, n);
		CategoryFragment fragment = category();
		TestHost.waitUntil(() -> fragment.adapter != null);
		return fragment.listView;
	}

	String title() {
		return ((TextView) main.findViewById(R.id.main_title)).getText().toString();
	}

	@Test
	public void theGridShowsTwelveTilesWithIconsAndNames() {
		// Exactly twelve tiles must come from the grid adapter. The first tile's label and its
		// non-null icon drawable show that the item layout is bound.
		assertEquals(12, grid().getAdapter().getCount());
		View first = grid().getChildAt(0);
		assertEquals("流行音乐", ((TextView) first.findViewById(R.id.itemText)).getText().toString());
		assertTrue(((ImageView) first.findViewById(R.id.itemImage)).getDrawable() != null);
	}

	@Test
	public void aTileListsItsCategoryUnderItsTitleWithTheBackArrow() throws Exception {
		grid().performItemClick(grid().getChildAt(1), 1, 1);
		// The loading dialog is checked right after the tap, before the wait, because the test
		// expects it to be gone once the adapter is set.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		CategoryFragment fragment = category();
		TestHost.waitUntil(() -> fragment.adapter != null);
		assertEquals("影视广告", title());
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_bak).getVisibility());
		assertEquals(2, fragment.items.size()); // the catalog's category 2
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOfTheSameCategory() throws Exception {
		CustomListView list = open(0);
		// The first page holds 25 rows. Scrolling to row 24, the last, and reporting an idle
		// scroll state there asks for the next page: 25 + 2 songs from page two gives the expected
		// 27.
		assertEquals(25, list.getAdapter().getCount());
		HomePagesTest.row(list, 24);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestHost.waitUntil(() -> list.getAdapter().getCount() > 25);
		assertEquals(27, list.getAdapter().getCount());
	}

	@Test
	public void aPlayedRowIsSavedUnderItsFileName() throws Exception {
		CustomListView list = open(0);
		// Playing row 4 of the first tile must leave a file named "a b.wav" on storage, and
		// awaitSaved waits for it.
		HomePagesTest.row(list, 4).findViewById(R.id.relat).performClick();
		TestHost.idle();
		TestHost.awaitSaved("a b.wav");
	}

	@Test
	public void rowsPlayAdvanceAtTheEndAndTheButtonStops() throws Exception {
		CustomListView list = open(1);
		HomePagesTest.row(list, 1).findViewById(R.id.relat).performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
		// Tile 1 has two songs, and row 1 is the last. Advancing the main looper by 1.1 s is
		// expected to reach that song's end, so playback wraps from position 1 to 0 and keeps
		// playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		TestHost.idle();
		assertEquals(0, category().adapter.playingPosition);
		assertTrue(service.isPlaying());
		// A GONE progress bar on row 0 means the next song is already playing rather than still
		// loading.
		assertEquals(View.GONE, HomePagesTest.row(list, 0).findViewById(R.id.progress).getVisibility());
		HomePagesTest.row(list, 0).findViewById(R.id.button).performClick();
		TestHost.idle();
		assertFalse(service.isPlaying());
	}

	@Test
	public void backStopsPlaybackAndReturnsToAFreshGridWhileLeavingKeepsTheList() throws Exception {
		CustomListView list = open(0);
		CategoryFragment opened = category();
		// Leaving to the first page and coming back must keep the same fragment, with its list and
		// back arrow still showing.
		main.findViewById(R.id.firstpage_relative).performClick();
		main.findViewById(R.id.fenlei_relative).performClick();
		TestHost.idle();
		assertSame(opened, category());
		assertTrue(list.isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_bak).getVisibility());

		HomePagesTest.row(list, 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		// title_bak, by contrast, stops playback, installs a new fragment and shows the grid again
		// under the title 分类.
		main.findViewById(R.id.title_bak).performClick();
		TestHost.idle();
		assertFalse(service.isPlaying());
		assertNotSame(opened, category());
		assertTrue(grid().isShown());
		assertEquals("分类", title());

		open(2);
		// The hardware back key, sent straight to onKeyDown, also returns to the grid and hides
		// the back arrow.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestHost.idle();
		assertTrue(grid().isShown());
		assertEquals(View.GONE, main.findViewById(R.id.title_bak).getVisibility());
	}

	@Test
	public void withoutNetworkATapShowsTheMessageAndAsksNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) main
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so the toast is checked right
		// after the tap.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		grid().performItemClick(grid().getChildAt(3), 3, 3);
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		// The short sleep and idle give any request that was started time to finish, so a null
		// responseJson shows that no request was made.
		Thread.sleep(300);
		TestHost.idle();
		assertNull(category().responseJson);
	}
}
