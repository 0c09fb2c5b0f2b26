/*
 * Tests following a channel from the attention screen, reached through the attention button of
 * PindaoDGCActivity, against StandInServer. row scans the list adapter for a channel id and
 * returns -1 until that channel appears, so the test awaits it and looks the position up again
 * before each click. One channel is tapped three times: while logged out it gives a login prompt;
 * after loginNew it is followed and saved in PindaoListCache under huashuo_pd; tapped again it
 * gives the already-followed toast. A second channel added on the server then shows up after
 * refresh.
 */
package selnotia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoDGCActivity;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

/** Following a channel from the channel grid's attention screen; the refresh shows new ones. */
@RunWith(RobolectricTestRunner.class)
public class DFMHPindaoJiaAttentionActivityTest {
    @Before
    public void setUp() {
        StandInServer.start();
        PindaoChannelRoutes.addChannel("at1", "钱塘观潮", "八月十八", 1);
    }

    static int row(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PindaoChannel) list.getAdapter().getItem(i)).id.equals(id)) return i;
        }
        return -1;
    }

    @Test
    public void tappedChannelIsFollowedOnce() throws Exception {
        PindaoDGCActivity grid = Robolectric.buildActivity(PindaoDGCActivity.class).setup().get();
        grid.findViewById(R.id.dgc_attention).performClick();
        // The attention screen is built from the intent the grid started, so it receives exactly
        // what the grid passes.
        final DFMHPindaoJiaAttentionActivity a = Robolectric.buildActivity(DFMHPindaoJiaAttentionActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.attention_list);
        DgcTestUtil.await(() -> row(list, "at1") >= 0);
        shadowOf(list).performItemClick(row(list, "at1"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        DgcTestUtil.loginNew(null, () -> {});
        shadowOf(list).performItemClick(row(list, "at1"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A fresh cache reads the saved list, so finding the channel there shows the follow was
        // persisted and not only displayed.
        PindaoListCache cache = new PindaoListCache(RuntimeEnvironment.getApplication(), null, null, false, null, null);
        assertTrue(cache.findPosition("at1", "huashuo_pd") >= 0);
        shadowOf(list).performItemClick(row(list, "at1"));
        assertEquals("已关注该频道", ShadowToast.getTextOfLatestToast());

        // The channel is added after the list has loaded, so only the refresh button can bring it
        // into the list.
        PindaoChannelRoutes.addChannel("at2", "九溪烟树", "", 1);
        a.findViewById(R.id.attention_refresh).performClick();
        DgcTestUtil.await(() -> row(list, "at2") >= 0);
    }
}
