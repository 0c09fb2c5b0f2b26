package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

/** Linking a channel to another: search, tap to link; a second link of the same one is refused. */
@RunWith(RobolectricTestRunner.class)
public class LbbsNetPdAddActivityTest {
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        PindaoChannelRoutes.addChannel("np1", "雷峰夕照", "塔下", 3);
    }

    void settle() {
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the link screen for channel 1 and settles, so its first list is loaded.
     */
    LbbsNetPdAddActivity open() {
        Intent it = new Intent().putExtra("kind_id", "1").putExtra("kind", "西湖");
        LbbsNetPdAddActivity a = Robolectric.buildActivity(LbbsNetPdAddActivity.class, it).setup().get();
        settle();
        return a;
    }

    /**
     * Searches "雷峰", checks that the item at position 1 is np1, taps it and settles the link
     * request; the caller checks the outcome.
     */
    LbbsNetPdAddActivity searchAndLink() {
        LbbsNetPdAddActivity a = open();
        ((EditText) a.findViewById(R.id.lbbs_netpd_keyword)).setText("雷峰");
        a.findViewById(R.id.lbbs_netpd_search).performClick();
        settle();
        ListView list = a.listView;
        assertEquals("np1", ((JSONObject) list.getItemAtPosition(1)).optString("id"));
        list.performItemClick(null, 1, 0);
        settle();
        return a;
    }

    @Test
    public void searchedChannelIsLinkedOnce() {
        // The first link succeeds and closes the screen; a second attempt on a fresh screen is
        // refused with "该频道已关联", and that screen stays open.
        LbbsNetPdAddActivity a = searchAndLink();
        assertEquals("关联频道成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        LbbsNetPdAddActivity b = searchAndLink();
        assertEquals("关联频道失败！原因：该频道已关联", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        // linking must be false again after the refused request.
        assertFalse(b.linking);
    }

    @Test
    public void refreshAfterASearchListsAllChannelsAgain() {
        LbbsNetPdAddActivity a = open();
        // Saves the unfiltered count, so the check after reset can confirm that the full list is
        // restored.
        int all = a.adapter.getCount();
        ((EditText) a.findViewById(R.id.lbbs_netpd_keyword)).setText("雷峰");
        a.findViewById(R.id.lbbs_netpd_search).performClick();
        settle();
        a.findViewById(R.id.lbbs_netpd_reset).performClick();
        settle();
        assertEquals(all, a.adapter.getCount());
    }

    @Test
    public void emptyKeywordOnlyAsks() {
        LbbsNetPdAddActivity a = open();
        int shown = a.adapter.getCount();
        // With an empty keyword no request starts: a dialog asks for a keyword and the list keeps
        // its rows.
        a.findViewById(R.id.lbbs_netpd_search).performClick();
        assertFalse(a.loading);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown, a.adapter.getCount());
    }
}
