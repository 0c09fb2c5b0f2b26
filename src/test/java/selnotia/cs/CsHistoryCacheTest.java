/*
 * Tests that the history cache keeps one file per user key: the guest's file under "0", read again
 * once a logged-in user logs out, and a separate, empty history while someone is logged in.
 */
package selnotia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.util.account.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CsHistoryCacheTest {

	@Test
	public void historyIsSavedPerUserAndReadBack() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		CsHistoryCache guest = new CsHistoryCache(c);
		// Before anything is saved, getEntries gives null, not an empty list.
		assertNull(guest.getEntries());
		assertTrue(guest.add(new CsHistoryEntry("#a", 100)));
		assertTrue(guest.add(new CsHistoryEntry("#b", 200)));
		assertTrue(guest.save());

		// A fresh cache reads the saved file, and the last entry added comes first.
		assertEquals("#b", new CsHistoryCache(c).getEntries().get(0).csName);
		assertEquals(2, CsHistoryFile.readJson(c, "0").optJSONArray("list").length());

		// A logged-in user has a file of his own; after logout the shared one is read again.
		StandInServer.start();
		DgcTestUtil.loginNew(null, () -> {});
		// A newly logged-in user has his own file, which does not exist yet.
		assertNull(new CsHistoryCache(c).getEntries());
		LoginManager.getInstance().logout(c);
		assertEquals(2, new CsHistoryCache(c).getEntries().size());
		// deleteFile reports true for an existing file, and readJson then gives null.
		assertTrue(CsHistoryFile.deleteFile(c, "0"));
		assertNull(CsHistoryFile.readJson(c, "0"));
	}
}
