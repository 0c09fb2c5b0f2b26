package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** A channel's feeds: its posts newest first; a pull on the list starts over from the newest. */
@RunWith(RobolectricTestRunner.class)
public class LbbsMainFeedsActivityTest {
    /**
     * Builds the screen with kind "孤山", which appears in the title as "孤山的动态".
     */
    static LbbsMainFeedsActivity open(String kindId) {
        return Robolectric.buildActivity(LbbsMainFeedsActivity.class,
                new Intent().putExtra("kind_id", kindId).putExtra("kind", "孤山")).setup().get();
    }

    /**
     * Posts into "k-feed" by default, the channel the first test opens.
     */
    static String send(Activity ctx, String subject) throws Exception {
        return send(ctx, subject, "k-feed");
    }

    static String send(Activity ctx, String subject, String kindId) throws Exception {
        // Sends as uid 1, using the subject as the body too, and returns the server's post_id.
        return JsonRequest.post(ctx.getString(R.string.posted_send_url), "uid", "1", "subject", subject, "simple", subject,
                "kind_id", kindId).getString("post_id");
    }

    @Test
    public void feedsShowNewestFirstAndAPullLoadsNewOnes() throws Exception {
        StandInServer.start();
        // A plain Activity serves only as the context for string resources.
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        send(ctx, "晨跑");
        send(ctx, "夜游");
        LbbsMainFeedsActivity a = open("k-feed");
        // Waits until the adapter exists and no load is running.
        await(() -> a.feedAdapter != null && !a.loading);
        assertEquals("孤山的动态", ((TextView) a.findViewById(R.id.lbbs_list_title)).getText().toString());
        // "夜游" was sent after "晨跑" and is listed first, which confirms newest-first order.
        assertEquals("发表了帖子《夜游》", a.feeds.get(0).title);
        assertEquals("导游小王", a.feeds.get(1).userName);
        // The page counter is expected to be -2 after the first load.
        assertEquals(-2, a.page);

        send(ctx, "看日出");
        // A press at y 0 released at y 2000 is the pull that restarts from the newest; "看日出" was
        // sent after the first load, so three feeds with it on top shows a full reload.
        a.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        a.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 2000, 0));
        await(() -> !a.loading && a.feeds != null && a.feeds.size() == 3);
        assertEquals("发表了帖子《看日出》", a.feeds.get(0).title);
        // refreshing must be cleared once the pull's load finishes.
        assertEquals(false, a.refreshing);
    }

    @Test
    public void aFailedFirstPageShowsTheReasonAndReloadTriesAgain() throws Exception {
        StandInServer.start();
        // An empty kind_id makes the server refuse with the reason "缺少频道", which is shown in the
        // error text.
        LbbsMainFeedsActivity a = open("");
        await(() -> a.errorView.getVisibility() == View.VISIBLE);
        assertEquals("无法获取频道动态！原因：缺少频道", a.errorText.getText().toString());
        // Reload reads kindId at click time, so changing it first lets the retry succeed; the
        // error view hides at once, before the load completes.
        a.kindId = "k-feed";
        a.findViewById(R.id.lbbs_list_reload).performClick();
        assertEquals(View.GONE, a.errorView.getVisibility());
        await(() -> a.feedAdapter != null && !a.loading);
    }

    @Test
    public void theChannelPagesFeedsTabOpensAFeedsPost() throws Exception {
        StandInServer.start();
        // The post goes into "k-page", the channel that the main page below opens.
        String id = send(Robolectric.buildActivity(Activity.class).get(), "苏堤春晓", "k-page");
        LbbsMainActivity a = Robolectric.buildActivity(LbbsMainActivity.class, new Intent().putExtra("kind_id", "k-page")).setup().get();
        a.findViewById(R.id.lbbs_main_tab_feeds).performClick();
        await(() -> a.feedAdapter != null);
        // Row 0 is built straight from the adapter, and tapping it opens the post view with that
        // post's id.
        View row = a.feedAdapter.getView(0, null, a.listView);
        assertEquals("发表了帖子《苏堤春晓》", ((TextView) row.findViewById(R.id.msg)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("post_id"));
    }
}
