package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.basic.UserStore;
import selnotia.fromzjtxpost.activity.ThemeActivity;
import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** Who viewed a post, a channel's visitors and its most frequent ones. */
@RunWith(RobolectricTestRunner.class)
public class LbbsVisitorsTest {
    /**
     * A bare activity used only to resolve the URL string resources for postViewedBy.
     */
    Activity ctx;

    @Before
    public void setUp() {
        // Runs before every test; aFailedLaterPageOffersARetry calls it again in its finally block
        // after installing its own handler.
        StandInServer.start();
        ctx = Robolectric.buildActivity(Activity.class).get();
    }

    /** Sends a post to the channel and has each user view it once; returns its id. */
    String postViewedBy(String kindId, String subject, String... uids) throws Exception {
        // The post is sent as uid 1 with the subject also used as its simple text, and its id is
        // taken from the post_id field of the JSON reply.
        String id = JsonRequest.post(ctx.getString(R.string.posted_send_url), "uid", "1", "subject", subject,
                "simple", subject, "kind_id", kindId).getString("post_id");
        // One view request is sent per uid, so a uid listed several times counts as several
        // visits; hotVisitorsComeMostVisitsFirstAfterARefresh relies on this.
        for (String uid : uids) JsonRequest.post(ctx.getString(R.string.lbbs_post_view_url), "post_id", id, "uid", uid);
        return id;
    }

    static <T extends Activity> T open(Class<T> c, String key, String value) {
        // The kind extra is always added next to the given key, and setup() runs create, start and
        // resume, so loading starts as soon as this returns.
        return Robolectric.buildActivity(c, new Intent().putExtra(key, value).putExtra("kind", "断桥")).setup().get();
    }

    static boolean shows(ListView list, Object adapter) {
        // A list with a footer or header wraps its adapter in HeaderViewListAdapter, so the
        // wrapped one is compared; a null adapter returns false, so await keeps polling until the
        // activity has built it.
        return adapter != null && list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() == adapter;
    }

    static GridView grid(PindaoDtAdapter adapter, ListView list, int row) {
        // Renders the row with no recycled view and takes its inner grid of member cells.
        return (GridView) adapter.getView(row, null, list).findViewById(R.id.dt_gridview);
    }

    static String tips(GridView grid, int cell) {
        // Renders one grid cell fresh and reads the text of its inner_tips view.
        return ((TextView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.inner_tips)).getText().toString();
    }

    @Test
    public void postVisitorsOpenedFromTheThemeAreGroupedByDayAndOpenTheUsersHome() throws Exception {
        LbbsTestUtil.loginMember(9);
        // Uid 1 views the post here. The test then expects member 9 first and uid 1 second in
        // today's group, so cell index 1 is the one whose click opens uid 1's home.
        String id = postViewedBy("11", "断桥残雪", "1");
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, new Intent().putExtra("post_id", id)
                .putExtra("kind_id", "11").putExtra("kind", "断桥")).setup().get();
        // The visitors button is only clicked after the theme screen has loaded its post.
        await(() -> theme.post != null);
        theme.findViewById(R.id.theme_visitors).performClick();
        // Robolectric does not launch the started activity itself, so the recorded intent is used
        // to build it.
        LbbsPostVisitorsActivity a = Robolectric.buildActivity(LbbsPostVisitorsActivity.class,
                shadowOf(theme).getNextStartedActivity()).setup().get();
        await(() -> shows(a.listView, a.adapter));
        assertEquals("看过《断桥残雪》的道友", ((TextView) a.findViewById(R.id.lbbs_list_title)).getText().toString());
        DtInfo today = (DtInfo) a.adapter.getItem(0);
        // Day groups are titled with the date as yyyy-MM-dd, so row 0 is expected to be today's
        // group.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.title);
        assertEquals("道友9", today.members.get(0).nickName);
        assertEquals("导游小王", today.members.get(1).nickName);
        GridView grid = grid(a.adapter, a.listView, 0);
        assertEquals("刚刚", tips(grid, 1));
        // Clicks position 1 with id 1; a null view is enough for the grid's item-click listener.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LbbsUserHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("uid"));
    }

    @Test
    public void channelVisitorsEndWhenTheNextPageHasNone() throws Exception {
        // Twenty distinct viewers fill the first page, so the screen offers another. That page
        // comes back empty, which sets pageIndex to -2 and hides the footer while the 20 loaded
        // visitors stay.
        String[] uids = new String[20];
        for (int i = 0; i < 20; i++) uids[i] = "cv" + i;
        postViewedBy("k-cv", "游船", uids);
        LbbsMainVisitorsActivity a = open(LbbsMainVisitorsActivity.class, "kind_id", "k-cv");
        await(() -> shows(a.listView, a.visitorsAdapter));
        assertEquals(1, a.pageIndex);
        assertEquals(20, ((DtInfo) a.visitorsAdapter.getItem(0)).members.size());
        a.moreFooter.findViewById(R.id.status_text).performClick();
        await(() -> a.pageIndex == -2);
        assertEquals(View.GONE, a.moreFooter.getVisibility());
        assertEquals(20, a.visitors.size());

        // A refresh clears visitors to null at once and resets the footer to its load-more text
        // before any reply arrives.
        a.findViewById(R.id.lbbs_list_refresh).performClick();
        assertEquals(null, a.visitors);
        assertEquals("加载更多", ((TextView) a.moreFooter.findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void hotVisitorsComeMostVisitsFirstAfterARefresh() throws Exception {
        // hot2 has three visits and hot1 has one, so ordering by visit count puts hot2 first.
        postViewedBy("k-hot", "雷峰塔", "hot1", "hot2", "hot2", "hot2");
        LbbsHotVisitorsActivity a = open(LbbsHotVisitorsActivity.class, "kind_id", "k-hot");
        await(() -> shows(a.listView, a.adapter));
        // Refresh empties the list; the footer click then loads it again, and page ends at -2
        // because every visitor fits on that one page.
        a.findViewById(R.id.lbbs_list_refresh).performClick();
        assertEquals(null, a.visitors);
        a.footerView.findViewById(R.id.status_text).performClick();
        await(() -> shows(a.listView, a.adapter));
        assertEquals(-2, a.page);
        DtInfo all = (DtInfo) a.adapter.getItem(0);
        assertEquals("hot2", all.members.get(0).nickName);
        assertEquals("hot1", all.members.get(1).nickName);
        assertEquals("0m", tips(grid(a.adapter, a.listView, 0), 0));
    }

    @Test
    public void aFailedFirstPageShowsTheReason() throws Exception {
        // An empty kind_id makes the server refuse the request. Each screen shows the reason after
        // its own message prefix, and the two prefixes use different punctuation.
        LbbsMainVisitorsActivity main = open(LbbsMainVisitorsActivity.class, "kind_id", "");
        await(() -> main.errorView.getVisibility() == View.VISIBLE);
        assertEquals("无法获取频道访客！原因：缺少频道", main.errorText.getText().toString());
        LbbsHotVisitorsActivity hot = open(LbbsHotVisitorsActivity.class, "kind_id", "");
        await(() -> hot.errorView.getVisibility() == View.VISIBLE);
        assertEquals("无法获取列表.原因：缺少频道", hot.errorText.getText().toString());
    }

    @Test
    public void aFailedLaterPageOffersARetry() throws Exception {
        String[] uids = new String[20];
        for (int i = 0; i < 20; i++) uids[i] = "cf" + i;
        postViewedBy("k-cf", "画舫", uids);
        LbbsMainVisitorsActivity a = open(LbbsMainVisitorsActivity.class, "kind_id", "k-cf");
        await(() -> shows(a.listView, a.visitorsAdapter));
        // Puts under this system property a handler that answers 503 with no body (a length of -1)
        // and closes the exchange, so the next-page request is expected to fail.
        System.getProperties().put("selnotia.standin.server.handler", (HttpHandler) ex -> { ex.sendResponseHeaders(503, -1); ex.close(); });
        try {
            TextView status = a.moreFooter.findViewById(R.id.status_text);
            status.performClick();
            await(() -> status.getText().toString().startsWith("获取频道访客列表失败!"));
            // After a failed later page the footer stays visible, so the load can be retried from
            // it.
            assertEquals(View.VISIBLE, a.moreFooter.getVisibility());
        } finally {
            // Sits in finally, so it runs even when an assertion above fails.
            StandInServer.start();
        }
    }
}
