package selnotia.lbbs;

import selnotia.cs.CsHistoryCache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.net.HttpRequest;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.LbbsRoutes;
import server.PindaoChannelRoutes;
import server.StandInServer;

/** A channel's card list: managers link and unlink channels; anyone follows the channel. */
@RunWith(RobolectricTestRunner.class)
public class LbbsMainCardListActivityTest {
    /**
     * Holds every AsyncTask submitted during a test until settle runs it, so results arrive only
     * at the points the test chooses.
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        // Installed before any activity is built, so the screen's first load is also held by the
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /**
     * Runs four rounds of held background tasks, idling the main looper after each, so a task
     * whose callback starts another request is also finished; a chain deeper than four steps would
     * still be pending afterwards.
     */
    void settle() {
        for (int i = 0; i < 4; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the screen for the given kind_id through its full lifecycle and settles, so its first
     * load is done when this returns.
     */
    LbbsMainCardListActivity open(String kindId) {
        LbbsMainCardListActivity a = Robolectric.buildActivity(LbbsMainCardListActivity.class,
                new Intent().putExtra("kind_id", kindId)).setup().get();
        settle();
        return a;
    }

    @Test
    public void managerLinksAndUnlinksChannel() throws Exception {
        LbbsTestUtil.loginMember(3, background);
        // Makes m3 a manager of channel 1 on the server with m1 as phone_uid; m1 is checked at the
        // end to manage the channel too.
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.pindao_manager_set_url, null, "kind_id", "1", "uid", "m3", "phone_uid", "m1");
        PindaoChannelRoutes.addChannel("cl9", "苏堤春晓", "", 1);
        settle();
        LbbsMainCardListActivity a = open("1");
        // The manager's list starts with a "关联频道" entry at position 0, which starts linking.
        assertTrue(a.isManager);
        assertEquals("关联频道", a.kindList.get(0).name);
        // Long-pressing the add entry returns false, so that row's long-press is not consumed.
        assertFalse("the add entry can't be deleted", a.kindListView.getOnItemLongClickListener().onItemLongClick(a.kindListView, null, 0, 0));
        a.kindListView.performItemClick(null, 0, 0);
        // Tapping the entry starts the link screen for a result, and the list reacts when that
        // result comes back.
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LbbsNetPdAddActivity.class.getName(), add.getComponent().getClassName());

        // Links cl9 directly through the server instead of driving the link screen, then hands
        // back a cancelled result; the channel appearing afterwards shows the list reloads even on
        // RESULT_CANCELED.
        new HttpRequest(a).request(R.string.bbs_net_pd_add_url, null, "kind_id", "1", "net_id", "cl9");
        settle();
        shadowOf(a).receiveResult(add, Activity.RESULT_CANCELED, null);
        settle();
        // The newly linked channel is expected as the last row.
        int at = a.kindList.size() - 1;
        assertEquals("苏堤春晓", a.kindList.get(at).name);

        // Long-pressing a linked row opens a confirmation dialog whose left button unlinks it; the
        // list then has one row fewer, so its size equals the old last index.
        a.kindListView.getOnItemLongClickListener().onItemLongClick(a.kindListView, null, at, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        settle();
        assertEquals("删除关联频道成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(at, a.kindList.size());

        // Member 1, given as phone_uid when m3 was set, is reported as a manager as well.
        LbbsTestUtil.loginMember(1, background);
        assertTrue("the creator manages too", open("1").isManager);
    }

    @Test
    public void visitorSeesNoLinkingAndFollows() throws Exception {
        // An id built from nanoTime gives each run a fresh channel, so follow state saved by an
        // earlier run cannot make it start out followed.
        String id = "c" + System.nanoTime();
        LbbsRoutes.addChannel(id, "花港观鱼", "");
        LbbsMainCardListActivity a = open(id);
        assertFalse(a.isManager);
        assertEquals(View.GONE, a.findViewById(R.id.lbbs_card_add_net).getVisibility());
        assertEquals(View.VISIBLE, a.followButton.getVisibility());
        a.followButton.performClick();
        assertEquals("已关注：花港观鱼", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.unfollowButton.getVisibility());
        // Following adds the channel to the cached "huashuo_pd" list; findPosition returns a
        // negative value once it is removed.
        assertTrue(a.pindaoCache.findPosition(id, "huashuo_pd") >= 0);
        // the default list is over the minimum, so unfollowing is done
        a.unfollowButton.performClick();
        // The unfollow dialog's left button confirms, and the removal is checked after settling.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        settle();
        assertTrue(a.pindaoCache.findPosition(id, "huashuo_pd") < 0);
        // the card list is kept in the link history
        assertTrue(new CsHistoryCache(a).getEntries().get(0).csName.contains(id));
    }

    @Test
    public void aLinkOnTheCardListOpensItsPage() {
        LbbsMainCardListActivity a = open("1");
        // Position 0 of channel 1's portal list links to channel 11, which opens as another card
        // list rather than a different screen.
        a.portalListView.performItemClick(null, 0, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(LbbsMainCardListActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("11", page.getStringExtra("kind_id"));
        // The linked card list must load without showing its error view.
        LbbsMainCardListActivity sub = Robolectric.buildActivity(LbbsMainCardListActivity.class, page).setup().get();
        settle();
        assertEquals(View.GONE, sub.errorView.getVisibility());
    }
}
