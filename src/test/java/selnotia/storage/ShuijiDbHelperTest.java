/*
 * Checks the local database helpers: system-info values containing quotes, shop messages and their
 * id checks, firstLine cutting, and saving a channel and then renewing it.
 */
package selnotia.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.pindao.PindaoChannel;
import selnotia.util.Record;

@RunWith(RobolectricTestRunner.class)
public class ShuijiDbHelperTest {

	@Test
	public void systemInfoInsertsUpdatesAndDeletesValuesWithQuotes() {
		InfoDbHelper db = new InfoDbHelper(RuntimeEnvironment.getApplication());
		// Single quotes in keys and values come back unchanged.
		assertTrue(db.setSystemInfoValue("user's key", "it's 'quoted'", null));
		assertEquals("it's 'quoted'", db.getSystemInfoValue("user's key"));

		// Writing the same key again updates it, and the record also holds the json_info given.
		assertTrue(db.setSystemInfoValue("user's key", "second", "{}"));
		Record r = db.getSystemInfo("user's key");
		assertEquals("second", r.get("info_value"));
		assertEquals("{}", r.get("json_info"));

		// An empty value is refused, and nothing is stored.
		assertFalse(db.setSystemInfoValue("empty", "", null));
		assertNull(db.getSystemInfoValue("empty"));

		db.deleteSystemInfo("user's key");
		assertNull(db.getSystemInfoValue("user's key"));
		assertNull(db.getSystemInfo("user's key"));
	}

	@Test
	public void shopMessagesNeedNumericIdsAndFirstLineCutsLongText() {
		ShuijiDbHelper db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
		assertTrue(db.insertShopMessage("7", "100", "shop", "text", "hi", null));
		assertEquals(1, db.getShopMessagesPage("7", "100", 0, 10).size());
		// Ids that are not plain numbers get null for a page and false for the lookup, not an
		// empty result.
		assertNull(db.getShopMessagesPage("7 or 1=1", "100", 0, 10));
		assertFalse(db.hasShopMessage("1;drop"));

		assertEquals("abc", ShuijiDbHelper.firstLine("abc\ndef"));
		// A 30-character line is cut to its first 23 characters plus ...
		assertEquals("12345678901234567890123...", ShuijiDbHelper.firstLine("123456789012345678901234567890"));
		assertNull(ShuijiDbHelper.firstLine(null));
	}

	@Test
	public void shopMessagesAreReadBackAsStored() {
		ShuijiDbHelper db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
		assertTrue(db.insertShopMessage("8", "101", "shop", "text", "hi", null));
		assertTrue(db.insertShopMessageWithId("900", "8", "101", "user", "text", "yo", null, "5"));
		java.util.Vector<Record> page = db.getShopMessagesPage("8", "101", 0, 10);
		// Rows come back in the order they were inserted, with from and msg as stored.
		assertEquals("shop", page.get(0).get("from"));
		assertEquals("hi", page.get(0).get("msg"));
		assertEquals("user", page.get(1).get("from"));
		assertEquals("yo", page.get(1).get("msg"));
	}

	@Test
	public void fetchedChannelIsSavedThenRenewed() {
		InfoDbHelper db = new InfoDbHelper(RuntimeEnvironment.getApplication());
		PindaoChannel ch = new PindaoChannel();
		ch.id = "12";
		ch.title = "Old";
		ch.imgId = "5";
		assertTrue(db.onChannelUpdate(ch));
		ch.title = "New";
		// Saving the same channel id a second time succeeds and replaces the title, while an id
		// never saved gives null.
		assertTrue(db.onChannelUpdate(ch));
		assertEquals("New", db.findRecommendChannel("12").title);
		assertNull(db.findRecommendChannel("13"));
	}
}
