package selnotia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.storage.ShuijiDbHelper;

@RunWith(RobolectricTestRunner.class)
public class CsHistoryCacheTest {

	@Test
	public void historyIsSavedPerUserAndReadBack() {
		Context c = RuntimeEnvironment.getApplication();
		CsHistoryCache guest = new CsHistoryCache(c);
		assertNull(guest.getEntries());
		assertTrue(guest.add(new CsHistoryEntry("#a", 100)));
		assertTrue(guest.add(new CsHistoryEntry("#b", 200)));
		assertTrue(guest.save());

		assertEquals("#b", new CsHistoryCache(c).getEntries().get(0).csName);
		assertEquals(2, CsHistoryFile.readJson(c, "0").optJSONArray("list").length());

		// A logged-in user has a file of his own.
		ShuijiDbHelper db = new ShuijiDbHelper(c);
		db.saveSystemInfo("ibg_udid", "55", "");
		db.saveSystemInfo("login_phone", "55", "");
		assertNull(new CsHistoryCache(c).getEntries());
		assertTrue(CsHistoryFile.deleteFile(c, "0"));
		assertNull(CsHistoryFile.readJson(c, "0"));
	}
}
