/*
 * Tests the channel profile screen. AsyncTask work is sent to a paused executor, so the test
 * decides when it runs: open() runs the queue and idles the main looper three times. A known
 * channel shows its intro and can be followed, and an unknown one shows an error that starts a
 * reload when tapped.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import selnotia.tourism.R;
import server.LbbsRoutes;
import server.StandInServer;

/** Viewing a channel's profile and following it from there. */
@RunWith(RobolectricTestRunner.class)
public class LbbsViewActivityTest {
    /**
     * Holds AsyncTask work until runAll is called, so loads run only at the points the test picks.
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        // Sends every AsyncTask in the test to background instead of the default executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    LbbsViewActivity open(String kindId) {
        LbbsViewActivity a = Robolectric.buildActivity(LbbsViewActivity.class, new Intent().putExtra("kind_id", kindId)).setup().get();
        // Three rounds give results that start further background work time to finish as well.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void showsChannelAndFollowsIt() throws Exception {
        // nanoTime makes the channel id new on each run, so it starts out not followed.
        String id = "v" + System.nanoTime();
        LbbsRoutes.addChannel(id, "孤山", "孤山的梅花");
        LbbsViewActivity a = open(id);
        assertEquals("孤山的梅花", ((TextView) a.findViewById(R.id.lbbs_view_intro)).getText().toString());
        Button follow = (Button) a.findViewById(R.id.lbbs_view_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertEquals("取消关注", follow.getText().toString());
        // Following adds the channel under kind huashuo_pd to pindaoManager, so findPosition
        // returns an index of 0 or more.
        assertTrue(a.pindaoManager.findPosition(id, "huashuo_pd") >= 0);
    }

    @Test
    public void unknownChannelShowsErrorAndRetries() {
        LbbsViewActivity a = open("404");
        TextView error = (TextView) a.findViewById(R.id.lbbs_view_error);
        assertEquals("无法获取频道资料!原因：频道不存在（点击重试）", error.getText().toString());
        error.performClick();
        // The tap starts a new load, and loading stays true because background is not run again.
        assertTrue(a.loading);
    }
}
