package com.telsanix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telsanix.TestHost;
import com.telsanix.musiclot.R;
import com.telsanix.welcome.MusicWelcome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepare();
	}

	@Test
	public void splashLeadsToHomeWithSongs() throws Exception {
		MusicWelcome welcome = Robolectric.buildActivity(MusicWelcome.class).setup().get();
		TestHost.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("首页", MainActivity.titleText.getText().toString());
		ListView hot = (ListView) main.findViewById(R.id.viewpager).findViewById(R.id.zuire_listview);
		TestHost.waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		assertTrue(hot.getAdapter().getCount() == 25);
	}
}
