/*
 * Checks two screens. SetMyPosActivity prefills latitude and longitude from intent extras and
 * refuses an out-of-range or non-numeric latitude. On a valid save it finishes with RESULT_OK,
 * returns the position and stores it in UserStore. MoreInfoActivity loads an introduction that
 * counts users, and the count grows by one after a new login.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class SetMyPosActivityTest {
	@Test
	public void validPositionIsKeptAndReturnedOthersAreRefused() {
		Intent in = new Intent().putExtra("gps_lat", 30.25).putExtra("gps_lng", 120.1);
		SetMyPosActivity a = Robolectric.buildActivity(SetMyPosActivity.class, in).setup().get();
		EditText lat = (EditText) a.findViewById(R.id.set_my_pos_lat);
		// The 30.25 double extra is shown as the text 30.25.
		assertEquals("30.25", lat.getText().toString());
		// Latitude 91 is refused with a toast, and the screen stays open.
		lat.setText("91");
		a.findViewById(R.id.set_my_pos_save).performClick();
		assertEquals("请输入正确的经纬度", ShadowToast.getTextOfLatestToast());
		// Non-numeric input is also refused; only the screen staying open is checked here.
		lat.setText("abc");
		a.findViewById(R.id.set_my_pos_save).performClick();
		assertFalse(a.isFinishing());
		lat.setText("30.3");
		a.findViewById(R.id.set_my_pos_save).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The longitude passes through unchanged; delta 0 demands an exact match.
		assertEquals(120.1, shadowOf(a).getResultIntent().getDoubleExtra("gps_lng", 0), 0);
		// The saved latitude is stored as the string "30.3".
		assertEquals("30.3", new UserStore(a).getValue("gps_lat"));
	}

	@Test
	public void moreInfoShowsTheLoadedIntroduction() throws Exception {
		BasicTestUtil util = new BasicTestUtil();
		MoreInfoActivity a = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
		util.settle();
		String text = ((TextView) a.findViewById(R.id.more_info_text)).getText().toString();
		// If the pattern is absent, replaceAll returns the whole text and parseInt throws, so the
		// test fails early.
		int users = Integer.parseInt(text.replaceAll(".*已有(\\d+)位用户.*", "$1"));
		// The introduction counts the users, so a new one shows.
		BasicTestUtil.loginNew(a);
		// A fresh activity is built because the text is loaded only during setup.
		a = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
		util.settle();
		assertTrue(((TextView) a.findViewById(R.id.more_info_text)).getText().toString().contains("已有" + (users + 1) + "位用户"));
	}
}
