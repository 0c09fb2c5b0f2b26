/*
 * Checks how saved channel lists are read back. A stored copy is served only when its pid matches;
 * otherwise the list is read from a file named after the pid, and that read stores the pid again.
 * A second test round-trips temporary lists and shows that a missing file, or text that does not
 * parse as JSON, yields null.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.storage.ShuijiDbHelper;

@RunWith(RobolectricTestRunner.class)
public class PindaoInfoReaderTest {

	@Test
	public void savedListLoadsFromStorageThenFromItsFile() throws Exception {
		ShuijiDbHelper db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
		// Saves the list for user "u1" under pid 3; the JSON holds a two-element array, so later
		// reads expect length 2.
		assertTrue(PindaoInfoReader.savePindaoList(db, 3, "u1", "{\"list\":[1,2]}"));

		assertEquals(2, PindaoInfoReader.loadPindaoList(db, "u1", 3).getJSONArray("list").length());
		// Asking the stored copy for pid 4 when pid 3 was saved returns null, so a pid mismatch is
		// never served from storage.
		assertNull(PindaoInfoReader.loadPindaoListFromMem(db, "u1", 4));

		// Without the stored copy the list is read back from the file named after pid.
		db.deleteSystemInfo(PindaoInfoReader.UID_PID_KEY + "u1");
		JSONObject fromFile = PindaoInfoReader.loadPindaoList(db, "u1", 3);
		assertEquals(2, fromFile.getJSONArray("list").length());
		// Reading from the file writes the pid back as the string "3" under UID_PID_KEY plus the
		// uid.
		assertEquals("3", db.getSystemInfoValue(PindaoInfoReader.UID_PID_KEY + "u1"));
		// No file exists for pid 9, so the load returns null.
		assertNull(PindaoInfoReader.loadPindaoList(db, "u1", 9));
	}

	@Test
	public void tmpListsRoundTripAndBadFilesGiveNull() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		// Nothing has been saved under "a" yet, so loading it gives null.
		assertNull(PindaoInfoReader.loadTmpList(c, "a"));
		assertTrue(PindaoInfoReader.saveTmpList(c, "a", "{\"v\":1}"));
		assertEquals(1, PindaoInfoReader.loadTmpList(c, "a").optInt("v"));
		// Saving reports success even for text that is not JSON, but loading it gives null rather
		// than throwing.
		assertTrue(PindaoInfoReader.saveTmpList(c, "b", "not json"));
		assertNull(PindaoInfoReader.loadTmpList(c, "b"));
	}
}
