/*
 * Pins the behaviour of the string, time, display, view and background-task helpers with fixed
 * inputs and their expected outputs. The density test runs with the hdpi qualifier, where one dip
 * is 1.5 pixels, so each size check can be traced by hand. The background-task test records which
 * thread runs each of its two runnables, and pumps the main looper until the second one has run.
 */
package selnotia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void stringChecksAndNumberFormats() {
		assertTrue(StringUtil.isNumeric("0123"));
		// A leading minus sign, an empty string and null are all rejected as numeric.
		assertFalse(StringUtil.isNumeric("-1") || StringUtil.isNumeric("") || StringUtil.isNumeric(null));
		assertTrue(StringUtil.isInt("12") && StringUtil.isDouble("1.5"));
		assertFalse(StringUtil.isInt("abc") || StringUtil.isInt(null) || StringUtil.isDouble("1,5"));
		// Whitespace alone and the literal text "null" count as not valid, just like null.
		assertFalse(StringUtil.isValid(" ") || StringUtil.isValid("null") || StringUtil.isValid(null));
		// Below 1000 metres the distance stays in metres. 1500 becomes 1.5km, and 12000 shows as
		// 12km with no decimal.
		assertEquals("850m", StringUtil.formatDistance(850));
		assertEquals("1.5km", StringUtil.formatDistance(1500));
		assertEquals("12km", StringUtil.formatDistance(12000));
		// 1.25 rounded to one place gives 1.3, so a half rounds up. 30.1249 formatted to two
		// places gives 30.12.
		assertEquals(1.3, StringUtil.round(1.25, 1), 0);
		assertEquals("30.12", StringUtil.formatNumber(30.1249, 2));
		// A single quote is doubled for use inside SQL literals.
		assertEquals("a''b", StringUtil.escapeSql("a'b"));
	}

	@Test
	public void timesShowRelativeThenAsDates() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", TimeUtil.formatTime(now - 5000));
		// Each offset subtracts one extra second, so the elapsed time lies just past 59 minutes
		// and 23 hours rather than on the boundary.
		assertEquals("59分钟前", TimeUtil.formatTime(now - 59 * 60000L - 1000));
		assertEquals("23小时前", TimeUtil.formatTime(now - 23 * 3600000L - 1000));
		Calendar old = Calendar.getInstance();
		old.set(2014, Calendar.NOVEMBER, 29, 8, 5, 9);
		// A time older than a day drops the relative form and shows only the date.
		assertEquals("2014-11-29", TimeUtil.formatTime(old.getTimeInMillis()));
		assertEquals("11-29 08:05", TimeUtil.format(old.getTimeInMillis()));
		assertEquals("2014-11-29 08:05:09", TimeUtil.formatFullTime(old.getTimeInMillis()));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void sizesFollowTheScreenDensity() {
		Context c = RuntimeEnvironment.getApplication();
		// At hdpi, 10 dip times 1.5 gives 15 px and 20 dip gives 30 px. 1.0 dip gives 1.5, which
		// dipToPx turns into 2.
		assertEquals(15, DisplayUtil.dip2px(c, 10));
		assertEquals(2, DisplayUtil.dipToPx(c, 1.0));
		assertEquals(30, new DisplayUtil(c).dip2px(20));

		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 4; i++)
			rows.add("row" + i);
		ListView list = new ListView(c);
		list.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, rows));
		list.setDividerHeight(2);
		// With four rows at 90 each and three dividers of 2, the height is 4 × 90 + 3 × 2 = 366.
		ViewUtil.setListViewHeightByItem(list, 90);
		assertEquals(366, list.getLayoutParams().height);
		ViewUtil.setListViewHeight(list);
		// Without a fixed row height each row is measured, which the test expects to give 72 per
		// row, plus the same 6 for the dividers.
		assertEquals(4 * 72 + 6, list.getLayoutParams().height);
	}

	@Test
	public void backgroundTaskRunsWorkOffTheMainThreadThenDoneOnIt() throws Exception {
		final CountDownLatch worked = new CountDownLatch(1);
		final Thread[] threads = new Thread[2];
		new BackgroundTask(new Runnable() {
			public void run() {
				threads[0] = Thread.currentThread();
				worked.countDown();
			}
		}, new Runnable() {
			public void run() {
				threads[1] = Thread.currentThread();
			}
		}).execute();
		// The latch proves the first runnable ran within five seconds, before the main looper is
		// pumped.
		assertTrue(worked.await(5, TimeUnit.SECONDS));
		// The second runnable runs through the main looper, so the loop idles it up to 50 times,
		// about one second, until it has run.
		for (int i = 0; i < 50 && threads[1] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
		assertEquals(Looper.getMainLooper().getThread(), threads[1]);
	}
}
