/*
 * Checks the new-recommended-channel count helper. A count fetched from the server is reported
 * through the callback and cached, and a new helper reports the cached count at once. clearCount
 * resets it to zero. Channels the user has added and backed up are left out, so a later count
 * comes out lower.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.eltevio.dgc.DgcTestUtil;

import selnotia.circle.CircleScreensTest;
import server.PindaoRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoTjPdUtilTest {

    @Test
    public void countFromServerIsReportedAndCached() {
        StandInServer.start();
        // Routes AsyncTask work to a paused executor, so the background request runs only at
        // runAll(). The main-looper idle then delivers its result.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context context = RuntimeEnvironment.getApplication();
        PindaoRoutes.addTj("tj1", "img1", "美食");
        PindaoRoutes.addTj("tj2", "img2", "户外");

        List<Integer> counts = new ArrayList<Integer>();
        PindaoTjPdUtil util = new PindaoTjPdUtil(context, counts::add);
        // No count is cached yet, so constructing the helper reports nothing.
        assertTrue(counts.isEmpty());
        util.requestCount();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, counts.size());
        // At least the two entries added here are counted.
        assertTrue(counts.get(0) >= 2);
        assertEquals((int) counts.get(0), util.getLocalCount());

        // a new util reports the cached count at once; clearCount drops it
        List<Integer> cached = new ArrayList<Integer>();
        // The constructor reports the cached count right away, so "cached" equals "counts" without
        // any request.
        new PindaoTjPdUtil(context, cached::add);
        assertEquals(counts, cached);
        // After clearCount the cached count reads 0.
        util.clearCount();
        assertEquals(0, util.getLocalCount());
    }

    @Test
    public void channelsInTheUsersBackedUpListAreNotCountedAsNew() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        CircleScreensTest.login("tjcount");
        // The cache is built from the context alone, with the other arguments null or false.
        PindaoListCache cache = new PindaoListCache(context, null, null, false, null, null);
        List<Integer> counts = new ArrayList<Integer>();
        PindaoTjPdUtil util = new PindaoTjPdUtil(context, counts::add);
        for (String id : new String[] { "tn3", "tn4" }) PindaoRoutes.addTj(id, "", id);
        util.requestCount();
        // Waits for the first report and for the cache's saving and loading flags to drop, so the
        // cache is idle before it is changed.
        DgcTestUtil.await(() -> counts.size() == 1 && !cache.saving && !cache.loading);
        // the user follows both and backs the list up: they are no longer new to them
        for (String id : new String[] { "tn3", "tn4" }) {
            PindaoChannel c = new PindaoChannel(id, "huashuo_pd");
            c.title = id;
            cache.addItem(c);
        }
        cache.saveLocalList();
        // backupToNetwork sets "saving" right away, and the flag drops only once the backup
        // finishes.
        cache.backupToNetwork();
        assertTrue(cache.saving);
        DgcTestUtil.await(() -> !cache.saving);
        // One more new channel is added. The second count still has to be lower, because "tn3" and
        // "tn4" are now in the user's backed-up list.
        PindaoRoutes.addTj("tn6", "", "tn6");
        util.requestCount();
        DgcTestUtil.await(() -> counts.size() == 2);
        assertTrue(counts.get(1) < counts.get(0));
    }
}
