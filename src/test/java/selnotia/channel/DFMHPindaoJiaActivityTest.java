/*
 * Tests the channel home screen against StandInServer; setUp registers two channels and two news
 * tabs, each naming one channel. tab finds a tab's index by matching its text among the children
 * of the tab strip, and returns -1 while the tabs are still loading, which the test waits past.
 * The test opens the second tab, checks its single channel, and checks the kind_id and kind extras
 * of the screen opened from it. It then shows that a new instance starts with that channel listed,
 * and that search opens DGCPindaoSearchActivity.
 */
package selnotia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.pindao.DGCPindaoSearchActivity;
import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.PindaoNewsRoutes;
import server.StandInServer;

/** The channel home: tabs fetched from the server, a tab's channels, opening one, the kept tab. */
@RunWith(RobolectricTestRunner.class)
public class DFMHPindaoJiaActivityTest {
    @Before
    public void setUp() {
        StandInServer.start();
        PindaoChannelRoutes.addChannel("dj1", "灵隐寺", "古刹", 3);
        PindaoChannelRoutes.addChannel("dj2", "楼外楼", "杭帮菜", 5);
        PindaoNewsRoutes.addTab("DJ景点", "dj1");
        PindaoNewsRoutes.addTab("DJ美食", "dj2");
    }

    static int tab(DFMHPindaoJiaActivity a, String title) {
        // Every child of the tab strip is cast to TextView, so the helper relies on the strip
        // holding only text tabs.
        LinearLayout tabs = (LinearLayout) a.findViewById(R.id.dfmh_jia_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) return i;
        }
        return -1;
    }

    @Test
    public void tabShowsItsChannelsAndIsKeptAfterBack() throws Exception {
        final DFMHPindaoJiaActivity a = Robolectric.buildActivity(DFMHPindaoJiaActivity.class).setup().get();
        DgcTestUtil.await(() -> tab(a, "DJ美食") >= 0);
        ((LinearLayout) a.findViewById(R.id.dfmh_jia_tabs)).getChildAt(tab(a, "DJ美食")).performClick();
        // Idles the main looper so the work posted by the tab click fills the list before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) a.findViewById(R.id.dfmh_jia_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("楼外楼", ((PindaoChannel) list.getAdapter().getItem(0)).title);
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("dj2", open.getStringExtra("kind_id"));
        assertEquals("楼外楼", open.getStringExtra("kind"));

        a.findViewById(R.id.dfmh_jia_back).performClick();
        assertTrue(a.isFinishing());
        // No tab is clicked and nothing is awaited on the new screen. The list must already hold
        // the second tab's channel when setup returns, which shows that the last tab is kept.
        DFMHPindaoJiaActivity again = Robolectric.buildActivity(DFMHPindaoJiaActivity.class).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.dfmh_jia_list);
        assertEquals("楼外楼", ((PindaoChannel) list2.getAdapter().getItem(0)).title);
        again.findViewById(R.id.dfmh_jia_search).performClick();
        assertEquals(DGCPindaoSearchActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
