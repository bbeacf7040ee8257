/*
 * Exercises the four pages of the first screen's ViewPager under Robolectric: first-page contents,
 * tab switching, paging on scroll, a failing server, playback, and advancing at a song's end. It
 * also holds the static helpers row, item and playCount, which the other test classes call. setUp
 * waits until every page's list has an adapter, so each test starts with the first page of all
 * four lists loaded. Each page is reached through FragmentListPagerAdapter.getItem and its
 * zuire_listview. Because each page has its own fragment type, playingPosition switches over them.
 * Song ends are driven by advancing the main looper's clock.
 */
package com.telsanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.service.MusicPlayService;
import com.telsanix.TestHost;
import com.telsanix.dialog.LoadingManager;
import com.telsanix.download2.HttpUtil;
import com.telsanix.main.MainActivity;
import com.telsanix.main.MyApplication;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.FragmentListPagerAdapter;
import com.telsanix.utils.PublicBean;
import com.telsanix.view.CustomListView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

	MainActivity main;
	ViewPager pager;
	MusicPlayService service;

	@Before
	public void setUp() throws Exception {
		TestHost.prepare();
		main = TestHost.startMain();
		service = ((MyApplication) main.getApplication()).getPlayService();
		pager = (ViewPager) main.findViewById(R.id.viewpager);
		// The list is a new local on each pass, so the lambda can capture it as effectively final.
		for (int i = 0; i < 4; i++) {
			ListView list = list(i);
			TestHost.waitUntil(() -> list.getAdapter() != null);
		}
	}

	/**
	 * Tests read views and fields from the instance getItem returns, so each call must give the
	 * fragment that is on screen.
	 */
	Fragment page(int i) {
		return ((FragmentListPagerAdapter) pager.getAdapter()).getItem(i);
	}

	CustomListView list(int i) {
		return (CustomListView) page(i).getView().findViewById(R.id.zuire_listview);
	}

	/** The laid-out row of the list at this position. */
	static View row(ListView list, int position) {
		// setSelection brings the position into view, and idle lets the layout happen. The child
		// index is the position minus the first visible one; for example, position 24 with row 18
		// first visible is child 6.
		list.setSelection(position);
		TestHost.idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static MusicItem item(ListView list, int position) {
		// Every list passed in here holds MusicItem items.
		return (MusicItem) list.getAdapter().getItem(position);
	}

	@Test
	public void fourPagesShowTheirFirstPageAndTabsMoveThePager() {
		// Pages one, two and four each show one server page of 25 songs, and the third shows 2.
		assertEquals(25, list(0).getAdapter().getCount());
		assertEquals(25, list(1).getAdapter().getCount());
		assertEquals(2, list(2).getAdapter().getCount()); // category 11 of the catalog
		assertEquals(25, list(3).getAdapter().getCount());
		// hot: most played first; new: newest first (the catalog's last songs are the newest)
		assertTrue(Integer.parseInt(item(list(0), 0).getPlayCount()) >= Integer
				.parseInt(item(list(0), 1).getPlayCount()));
		View first = row(list(0), 0);
		// Row numbers start at 1, and times show as two digits, a colon and two digits.
		assertEquals("1", ((TextView) first.findViewById(R.id.music_id)).getText().toString());
		assertEquals(item(list(0), 0).getName(),
				((TextView) first.findViewById(R.id.music_name)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.music_time)).getText().toString()
				.matches("\\d\\d:\\d\\d"));

		// Tab clicks move the pager directly, and diqubang also records mode 3 in
		// MainActivity.savedMode.
		main.findViewById(R.id.zuixin).performClick();
		assertEquals(1, pager.getCurrentItem());
		main.findViewById(R.id.diqubang).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertEquals(3, MainActivity.savedMode);
	}

	@Test
	public void scrollingToTheLastRowAppendsTheNextPage() throws Exception {
		CustomListView list = list(1);
		String lastOfPage1 = item(list, 24).getName();
		row(list, 24);
		// An idle scroll at the last row asks for page 2: 25 + 15 = 40 rows. The earlier rows keep
		// their places, so item 24 is unchanged, and the fragment's page counter reads 2.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestHost.waitUntil(() -> list.getAdapter().getCount() > 25);
		assertEquals(40, list.getAdapter().getCount()); // 15 more songs on page 2
		assertEquals(lastOfPage1, item(list, 24).getName());
		assertEquals(2, ((NewFragment) page(1)).page);
	}

	@Test
	public void aServerThatAnswersNothingLeavesTheListAsItWasAndReadyToAskAgain() throws Exception {
		ZuixinFragment hot = (ZuixinFragment) page(0);
		// Pointing baseUrl at a missing path makes the next request fail, and the list keeps its
		// 25 rows. The counter still advances on each attempt: 1 to 2 on the failed request, then
		// 2 to 3 on the retry.
		hot.baseUrl = TestHost.server() + "no/such/page";
		CustomListView list = list(0);
		row(list, 24);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Thread.sleep(500);
		TestHost.idle();
		assertEquals(25, list.getAdapter().getCount());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(3, hot.page);
	}

	@Test
	public void aLoadingDialogCancelledWithBackIsNotReusedByTheNextScreen() {
		// LoadingManager is a singleton, and a dialog cancelled with back must not be the one
		// shown for the restarted activity.
		LoadingManager.getInstance().show(main, null);
		Dialog cancelled = ShadowDialog.getLatestDialog();
		cancelled.onBackPressed();
		TestHost.idle();
		main.finish();
		TestHost.startMain();
		assertNotSame(cancelled, ShadowDialog.getLatestDialog());
	}

	@Test
	public void playingASongOnTheOtherPagesSavesItsFile() throws Exception {
		// Each tab is paired with the file expected from its page. The old file is deleted first,
		// so awaitSaved only passes once this play writes it.
		String[] files = { "a b.wav", "s 39.wav", "a b.wav" };
		int[] tabs = { R.id.zuixin, R.id.cailingbang, R.id.diqubang };
		for (int p = 1; p < 4; p++) {
			main.findViewById(tabs[p - 1]).performClick();
			ListView list = list(p);
			int i = 0;
			while (!item(list, i).getUrl().endsWith(files[p - 1]))
				i++;
			new File(PublicBean.url + "/MusicLSDD/", files[p - 1]).delete();
			row(list, i).findViewById(R.id.relat).performClick();
			TestHost.idle();
			TestHost.awaitSaved(files[p - 1]);
		}
	}

	@Test
	public void tappingARowPlaysItExpandsItAndReportsThePlay() throws Exception {
		ListView list = list(0);
		MusicItem song = item(list, 2);
		// The play count is read from the server before the tap. The wait ends once the server
		// reports one more; for example, 7 before and 8 after.
		int before = playCount(song.getId());
		row(list, 2).findViewById(R.id.relat).performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.lin).getVisibility());
		TestHost.waitUntil(() -> playCount(song.getId()) == before + 1);
	}

	@Test
	public void playingOnAnotherPageClearsThePreviousPagesPlayingRow() {
		row(list(0), 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		// Playing on page 1 resets page 0's playingPosition to -1 and sets TabsFragment.pageIndex
		// to 1.
		assertEquals(0, ((ZuixinFragment) page(0)).adapter.playingPosition);
		main.findViewById(R.id.zuixin).performClick();
		row(list(1), 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		assertEquals(-1, ((ZuixinFragment) page(0)).adapter.playingPosition);
		assertEquals(0, ((NewFragment) page(1)).adapter.playingPosition);
		assertEquals(1, TabsFragment.pageIndex);
	}

	@Test
	public void theRowButtonPausesAndResumesOnTheHotPage() {
		ListView list = list(0);
		row(list, 0).findViewById(R.id.relat).performClick();
		TestHost.idle();
		View button = row(list, 0).findViewById(R.id.button);
		assertEquals(View.VISIBLE, button.getVisibility());
		// The background's resource id shows which icon is up: pause while playing, play once
		// paused.
		assertEquals(R.drawable.pause, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		TestHost.idle();
		assertFalse(service.isPlaying());
		button = row(list, 0).findViewById(R.id.button);
		assertEquals(R.drawable.play, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		TestHost.idle();
		assertTrue(service.isPlaying());
	}

	@Test
	public void aSongsEndPlaysTheNextRowOnEveryPageAndTheLastWrapsToTheFirst() {
		int[] tabs = { R.id.zuire, R.id.zuixin, R.id.cailingbang, R.id.diqubang };
		for (int p = 0; p < 4; p++) {
			main.findViewById(tabs[p]).performClick();
			ListView list = list(p);
			// Each test starts from the second-to-last row. Advancing 1.5 s moves to the last row,
			// then 1 s more wraps to row 0; on the two-song third page that is 0, then 1, then 0.
			int last = list.getAdapter().getCount() - 1;
			row(list, last - 1).findViewById(R.id.relat).performClick();
			TestHost.idle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			TestHost.idle();
			assertEquals(last, playingPosition(p));
			assertTrue(service.isPlaying());
			// The newly playing last row shows its button and no progress bar.
			assertEquals(View.GONE, row(list, last).findViewById(R.id.progress).getVisibility());
			assertEquals(View.VISIBLE, row(list, last).findViewById(R.id.button).getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			TestHost.idle();
			assertEquals(0, playingPosition(p));
			assertTrue(service.isPlaying());
		}
	}

	/**
	 * Reads playingPosition through each page's own fragment type, and any p above 2 is cast as
	 * RegionFragment.
	 */
	int playingPosition(int p) {
		switch (p) {
		case 0:
			return ((ZuixinFragment) page(p)).adapter.playingPosition;
		case 1:
			return ((NewFragment) page(p)).adapter.playingPosition;
		case 2:
			return ((ZuireFragment) page(p)).adapter.playingPosition;
		default:
			return ((RegionFragment) page(p)).adapter.playingPosition;
		}
	}

	/** The song's play count as the server tells it now. */
	static int playCount(int id) {
		// Joins hot pages 1 and 2 from the ringtone.server system property. The pattern needs the
		// id first and count as a quoted number inside the same braces, and -1 is returned when no
		// match is found.
		String hot = HttpUtil.get(System.getProperty("ringtone.server") + "tpapp/index.php/hot?page=1")
				+ HttpUtil.get(System.getProperty("ringtone.server") + "tpapp/index.php/hot?page=2");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"\\{\"id\":" + id + ",[^}]*\"count\":\"(\\d+)\"").matcher(hot);
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}
}
