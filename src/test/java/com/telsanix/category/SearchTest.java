/*
 * Exercises the search tab (souling_relative) under Robolectric: the ranked hot-word grid,
 * searching by tapping a word or typing, empty or repeated searches, playback from results,
 * leaving and revisiting, and the offline case. setUp reads MainActivity's private searchFragment
 * field by reflection once, and the tests then watch its listAdapter, resultList and jsonResult
 * fields. A search counts as done once listAdapter is non-null, so listAdapter must be null before
 * a second searchFor for its wait to mean anything.
 */
package com.telsanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.service.MusicPlayService;
import com.telsanix.TestHost;
import com.telsanix.download2.HttpUtil;
import com.telsanix.main.MainActivity;
import com.telsanix.main.MyApplication;
import com.telsanix.musiclot.R;
import com.telsanix.utils.JsonUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	MainActivity main;
	MusicSearchFragment search;
	MusicPlayService service;

	@Before
	public void setUp() throws Exception {
		TestHost.prepare();
		main = TestHost.startMain();
		service = ((MyApplication) main.getApplication()).getPlayService();
		main.findViewById(R.id.souling_relative).performClick();
		TestHost.idle();
		Field field = MainActivity.class.getDeclaredField("searchFragment");
		field.setAccessible(true);
		search = (MusicSearchFragment) field.get(main);
	}

	GridView grid() throws InterruptedException {
		GridView grid = (GridView) main.findViewById(R.id.gridview11);
		// The grid is returned only once the hot words have been bound.
		TestHost.waitUntil(() -> grid.getAdapter().getCount() > 0);
		return grid;
	}

	void searchFor(String text) throws InterruptedException {
		((EditText) main.findViewById(R.id.fragment_xian_shi)).setText(text);
		main.findViewById(R.id.fragment_button).performClick();
		TestHost.waitUntil(() -> search.listAdapter != null);
	}

	@Test
	public void theHotWordsShowRanked() throws Exception {
		GridView grid = grid();
		// The expected words come from fetching the same endpoint and parsing it with JsonUtils.
		// The second tile must show rank 2 and the second word.
		List words = JsonUtils.parseJson(HttpUtil.get(TestHost.server() + "ls/search_hot.php"));
		assertEquals(words.size(), grid.getAdapter().getCount());
		grid.setSelection(1);
		TestHost.idle();
		View second = grid.getChildAt(1);
		assertEquals("2", ((TextView) second.findViewById(R.id.sou_ling_count)).getText().toString());
		assertEquals(words.get(1), ((TextView) second.findViewById(R.id.sou_ling_name)).getText().toString());
	}

	@Test
	public void tappingAWordSearchesItWithALoadingDialog() throws Exception {
		GridView grid = grid();
		String word = (String) grid.getAdapter().getItem(0);
		// The tap copies the word into the box and shows a loading dialog, which is gone once
		// results are bound. The first result's name must contain the word.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(word, ((EditText) main.findViewById(R.id.fragment_xian_shi)).getText().toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TestHost.waitUntil(() -> search.listAdapter != null);
		assertTrue(search.resultList.size() > 0);
		assertTrue(HomePagesTest.item(search.listView, 0).getName().contains(word));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aTypedSearchListsNameOrSingerMatchesAndNothingForNoMatch() throws Exception {
		// For this query, every result has the searched text as its singer.
		searchFor("林晓舟");
		assertTrue(search.resultList.size() > 1);
		for (Object song : search.resultList)
			assertEquals("林晓舟", ((com.telsanix.model.MusicItem) song).getSinger());
		assertTrue(search.listView.isShown());
		// Clearing listAdapter lets searchFor wait for the new search, and text with no match
		// yields an empty resultList.
		search.listAdapter = null;
		searchFor("没有这样的歌");
		assertEquals(0, search.resultList.size());
	}

	@Test
	public void anEmptyOrRepeatedSearchOnlyStopsPlayback() throws Exception {
		searchFor("林晓舟");
		HomePagesTest.row(search.listView, 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
		// With jsonResult nulled and the same text submitted again, the search only stops playback
		// and sets playingPosition to 999999999.
		search.jsonResult = null;
		main.findViewById(R.id.fragment_button).performClick();
		TestHost.idle();
		assertFalse(service.isPlaying());
		assertEquals(999999999, search.listAdapter.playingPosition);
		((EditText) main.findViewById(R.id.fragment_xian_shi)).setText("  ");
		main.findViewById(R.id.fragment_button).performClick();
		// Blank text asks nothing, so jsonResult stays null after the wait.
		Thread.sleep(300);
		TestHost.idle();
		assertNull(search.jsonResult);
	}

	@Test
	public void resultsPlayTheRowButtonPlaysTheNextAndASongsEndAdvances() throws Exception {
		searchFor("林晓舟");
		int last = search.resultList.size() - 1;
		HomePagesTest.row(search.listView, last).findViewById(R.id.relat).performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
		// Playing the last result and advancing 1.1 s is expected to wrap to row 0. After stop,
		// row 0's button starts playback again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		TestHost.idle();
		assertEquals(0, search.listAdapter.playingPosition);
		assertTrue(service.isPlaying());
		service.stop();
		View button = HomePagesTest.row(search.listView, 0).findViewById(R.id.button);
		button.performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
	}

	@Test
	public void comingBackShowsTheHotWordsAfreshAndPauseClearsTheBox() throws Exception {
		searchFor("林晓舟");
		// Leaving and returning shows the grid again with listAdapter cleared, and onPause, called
		// directly, empties the box.
		main.findViewById(R.id.firstpage_relative).performClick();
		main.findViewById(R.id.souling_relative).performClick();
		TestHost.idle();
		assertTrue(grid().isShown());
		assertNull(search.listAdapter);
		((EditText) main.findViewById(R.id.fragment_xian_shi)).setText("稻香");
		search.onPause();
		assertEquals("", ((EditText) main.findViewById(R.id.fragment_xian_shi)).getText().toString());
	}

	@Test
	public void withoutNetworkASearchShowsTheMessageAndAsksNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) main
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored later.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		((EditText) main.findViewById(R.id.fragment_xian_shi)).setText("林晓舟");
		// Offline, the search shows network_error and leaves jsonResult null.
		main.findViewById(R.id.fragment_button).performClick();
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		TestHost.idle();
		assertNull(search.jsonResult);
		// Back online, the same text is searched, not taken for a repeat.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		main.findViewById(R.id.fragment_button).performClick();
		TestHost.waitUntil(() -> search.listAdapter != null);
		assertTrue(search.resultList.size() > 1);
	}

	@Test
	public void aPlayedResultIsSavedUnderItsFileName() throws Exception {
		// The first result for this query is expected to download as a b.wav.
		searchFor("雨停之后");
		HomePagesTest.row(search.listView, 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		TestHost.awaitSaved("a b.wav");
	}
}
