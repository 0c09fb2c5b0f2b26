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

import server.PindaoRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoTjPdUtilTest {

    @Test
    public void countFromServerIsReportedAndCached() {
        StandInServer.start();
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context context = RuntimeEnvironment.getApplication();
        PindaoRoutes.addTj("tj1", "img1", "美食");
        PindaoRoutes.addTj("tj2", "img2", "户外");

        List<Integer> counts = new ArrayList<Integer>();
        PindaoTjPdUtil util = new PindaoTjPdUtil(context, counts::add);
        assertTrue(counts.isEmpty());
        util.requestCount();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, counts.size());
        assertTrue(counts.get(0) >= 2);
        assertEquals((int) counts.get(0), util.getLocalCount());

        // a new util reports the cached count at once; clearCount drops it
        List<Integer> cached = new ArrayList<Integer>();
        new PindaoTjPdUtil(context, cached::add);
        assertEquals(counts, cached);
        util.clearCount();
        assertEquals(0, util.getLocalCount());
    }
}
