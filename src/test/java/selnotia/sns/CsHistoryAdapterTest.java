/*
 * Checks that a browsing-history row shows the entry's name and a rough "how long ago" label,
 * minutes for a 150-second gap and hours for a 7300-second one, including when a row view is
 * reused.
 */
package selnotia.sns;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.cs.CsHistoryEntry;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class CsHistoryAdapterTest {

	@Test
	public void rowShowsNameAndHowLongAgoItWasViewed() {
		// Entry times are in seconds, so the current time is divided down from milliseconds.
		long now = System.currentTimeMillis() / 1000;
		CsHistoryAdapter adapter = new CsHistoryAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(new CsHistoryEntry("#shop", now - 150), new CsHistoryEntry("#post", now - 7300)));
		View row = adapter.getView(0, null, null);
		assertEquals("#shop", ((TextView) row.findViewById(R.id.cs)).getText().toString());
		assertEquals("2分钟前浏览", ((TextView) row.findViewById(R.id.time)).getText().toString());
		// The first row is passed back as the reusable view, so the time text must be rewritten
		// for the second entry.
		row = adapter.getView(1, row, null);
		assertEquals("2小时前浏览", ((TextView) row.findViewById(R.id.time)).getText().toString());
	}
}
