/*
 * Starts the channel news service on a seeded channel list. The first start only loads the list,
 * and the second start runs the count check that writes "freq_cnt" and "umsg_new". A refresh
 * broadcast after the stored list changes makes the service reload it and reset that user's steady
 * state.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class PindaoNewsServiceTest {

	@Test
	public void countsAreCheckedFromTheSecondStartAndAChangedListIsReloaded() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Seeds the stored list with one channel, "s1", and returns the uid the list belongs to.
		String uid = PindaoDGCActivityTest.seedList(c, "sample", "s1", "南屏");
		// This is the first start command, with start id 1.
		ServiceController<PindaoNewsService> sc = Robolectric.buildService(PindaoNewsService.class).create().startCommand(0, 1);
		PindaoNewsService s = sc.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("s1", s.pindaoList.get(0).id);
		// Even after waiting and idling, "freq_cnt" is still unset, so the first start does not
		// run the count check.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(new InfoDbHelper(c).getSystemInfoValue("freq_cnt"));

		// The second start command runs the check, after which "freq_cnt" reads "1" and "umsg_new"
		// reads "0".
		sc.startCommand(0, 2);
		DgcTestUtil.await(() -> "1".equals(new InfoDbHelper(c).getSystemInfoValue("freq_cnt")));
		assertEquals("0", new InfoDbHelper(c).getSystemInfoValue("umsg_new"));

		// Reseeds the list with two channels. The service sees the change only through the
		// broadcast whose action comes from the pindao_list_need_refresh string resource.
		PindaoDGCActivityTest.seedList(c, "sample", "s1", "南屏", "s2", "三潭");
		c.sendBroadcast(new Intent(c.getString(R.string.pindao_list_need_refresh)));
		DgcTestUtil.await(() -> s.pindaoList.size() == 2);
		// After the reload, the list manager's steady state for the seeded uid must return to 0.
		DgcTestUtil.await(() -> s.listManager.getSettings().getSteadyState(uid) == 0);
	}
}
