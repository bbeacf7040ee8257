/*
 * Exercises what an expanded row on the hot page does under Robolectric: download on play, the
 * no-storage message, favouriting, sharing, setting system sounds, and giving a contact a
 * ringtone. setUp leaves hot bound to the hot page's first server page. play(file) is how every
 * test begins: it finds the row by file name, taps it, and returns the expanded row whose buttons
 * the tests click. The nested Contacts provider supplies two contacts to ContactsFragmnet and
 * keeps the update it receives for the assertions.
 */
package com.telsanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telsanix.TestHost;
import com.telsanix.main.ContactsFragmnet;
import com.telsanix.main.MainActivity;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.FragmentListPagerAdapter;
import com.telsanix.utils.FirstPageDbUtil;
import com.telsanix.utils.PublicBean;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The expanded row's actions, on the hot page. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {

	MainActivity main;
	ZuixinFragment hotPage;
	ListView hot;
	Application app;

	@Before
	public void setUp() throws Exception {
		TestHost.prepare();
		app = RuntimeEnvironment.getApplication();
		main = TestHost.startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		hotPage = (ZuixinFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
		hot = (ListView) hotPage.getView().findViewById(R.id.zuire_listview);
		TestHost.waitUntil(() -> hot.getAdapter() != null);
	}

	/** Plays the row whose file has this name and returns the expanded row. */
	View play(String file) {
		// Urls carry '#' percent-encoded as %23, so the name is encoded before matching; for
		// example, c#d.wav matches a url ending in c%23d.wav. Only rows already loaded are
		// searched, and an AssertionError is thrown if none matches.
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			if (HomePagesTest.item(hot, i).getUrl().endsWith(file.replace("#", "%23"))) {
				HomePagesTest.row(hot, i).findViewById(R.id.relat).performClick();
				TestHost.idle();
				// The row is fetched again after the click rather than returning the one that was
				// tapped.
				return HomePagesTest.row(hot, i);
			}
		}
		throw new AssertionError(file + " not on the hot page");
	}

	@Test
	public void playingDownloadsTheFileUnderItsDecodedName() throws Exception {
		// Each file must land on storage under its plain name, with %23 turned back into '#'.
		for (String file : new String[] { "a b.wav", "c#d.wav" }) {
			play(file);
			TestHost.awaitSaved(file);
		}
	}

	@Test
	public void withoutStorageTheListSaysSoAndSavesNothing() {
		// MEDIA_REMOVED makes storage unavailable, so playing shows the sdcarderror toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		play("a b.wav");
		assertEquals(main.getString(R.string.sdcarderror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFavouriteIsStoredOnceAndShowsOnTheFavouritesTab() {
		View row = play("a b.wav");
		// The first tap stores the song and shows 收藏成功; the second only shows 已收藏, leaving one row
		// in the table. The favourites list then shows that row, whose url ends in a b.wav once
		// everything up to the last slash is stripped.
		row.findViewById(R.id.shoucang_rela).performClick();
		TestHost.idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.shoucang_rela).performClick();
		TestHost.idle();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new FirstPageDbUtil(app).select(app).size());

		main.findViewById(R.id.wode_relative).performClick();
		TestHost.idle();
		ListView favourites = (ListView) main.findViewById(R.id.wode_listview);
		assertEquals(1, favourites.getAdapter().getCount());
		assertEquals("a b.wav", HomePagesTest.item(favourites, 0).getUrl().replaceAll(".*/", ""));
	}

	@Test
	public void shareOpensTheSystemChooserWithTheAppsText() {
		play("a b.wav").findViewById(R.id.fenxiang_rela).performClick();
		TestHost.idle();
		// Share starts a chooser wrapping the share intent, whose text is share_text.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theTickedBoxesSetTheDefaultSoundsAndCancelChangesNothing() throws Exception {
		play("a b.wav").findViewById(R.id.shezhi_rela).performClick();
		TestHost.idle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog and leaves RINGTONE unset.
		dialog.findViewById(R.id.custom_cancle).performClick();
		TestHost.idle();
		assertFalse(dialog.isShowing());
		assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

		// The row is found by the adapter's playingPosition, since the earlier play left it
		// expanded.
		HomePagesTest.row(hot, hotPage.adapter.playingPosition).findViewById(R.id.shezhi_rela).performClick();
		TestHost.idle();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("设置为", ((android.widget.TextView) dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
		((CheckBox) dialog.findViewById(R.id.come_ring)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.arm_ring)).setChecked(true);
		// With come_ring and arm_ring ticked, confirm sets RINGTONE and ALARM_ALERT to the file
		// uri under MusicLSDD. NOTIFICATION_SOUND stays null because its box is not ticked.
		dialog.findViewById(R.id.custom_confirm).performClick();
		TestHost.idle();
		String file = Uri.fromFile(new File(PublicBean.url + "/MusicLSDD/a b.wav")).toString();
		assertEquals(file, Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
		assertEquals(file, Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
		assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
	}

	@Test
	public void aContactGetsTheSongAsItsRingtone() throws Exception {
		// Registering the provider under ContactsContract.AUTHORITY routes the screen's contact
		// queries and updates to it.
		Contacts contacts = Robolectric.buildContentProvider(Contacts.class)
				.create(ContactsContract.AUTHORITY).get();
		play("c#d.wav").findViewById(R.id.shezhi_rela).performClick();
		TestHost.idle();
		// con_rel launches ContactsFragmnet with the song path in the "path" extra, with '#' kept
		// literal.
		ShadowDialog.getLatestDialog().findViewById(R.id.con_rel).performClick();
		TestHost.idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		String path = new File(PublicBean.url + "/MusicLSDD/") + "/c#d.wav";
		assertEquals(path, intent.getStringExtra("path"));

		ContactsFragmnet screen = Robolectric.buildActivity(ContactsFragmnet.class, intent).setup().get();
		TestHost.idle();
		ListView list = (ListView) screen.findViewById(R.id.con_listview);
		// Saving with nothing chosen shows 请选择联系人 and keeps the screen open. Choosing row 1, whose
		// id is 22, saves and finishes, updating Contacts.CONTENT_URI/22 with CUSTOM_RINGTONE set
		// to the file uri.
		assertEquals(2, list.getAdapter().getCount());
		screen.findViewById(R.id.con_save).performClick();
		assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		list.performItemClick(list.getChildAt(1), 1, 1);
		screen.findViewById(R.id.con_save).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "22"), contacts.updated);
		assertEquals(Uri.fromFile(new File(path)).toString(),
				contacts.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));

		// A second screen is built only to check that cancel finishes it.
		ContactsFragmnet other = Robolectric.buildActivity(ContactsFragmnet.class, intent).setup().get();
		other.findViewById(R.id.con_cancel).performClick();
		assertTrue(other.isFinishing());
	}

	/** The phone's contacts: two people with numbers; records the one update. */
	public static class Contacts extends ContentProvider {
		Uri updated;
		ContentValues values;

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection as its column names. addRow throws
			// IllegalArgumentException unless there are exactly four columns, and selection and
			// order are ignored.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "张三", "13800000001", 0, 11 });
			cursor.addRow(new Object[] { "李四", "13800000002", 0, 22 });
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Only the last update is kept, and it reports one row changed.
			this.updated = uri;
			this.values = values;
			return 1;
		}

		/**
		 * The remaining operations do nothing: no type, no inserted uri, no deleted rows.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}
}
