/*
 * Sends two posts with GPS positions through HttpRequest. It then opens LbsBbsActivity at a given
 * latitude and longitude and checks that the nearest post comes first with its distance and that
 * clicking it opens the post view. AsyncTask work goes to a paused executor, so settle must run
 * before any result is read.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** Posts near a position: sent posts with a position are listed nearest first; a click opens the post. */
@RunWith(RobolectricTestRunner.class)
public class LbsBbsActivityTest {
    final PausedExecutorService background = new PausedExecutorService();

    /**
     * Runs queued background work and then the main-thread callbacks, three times over, so work
     * queued by one round's callbacks also finishes.
     */
    void settle() {
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsNearbyPostsNearestFirstAndOpensOne() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        HttpRequest send = new HttpRequest(RuntimeEnvironment.getApplication());
        send.request(R.string.posted_send_url, null, "kind_id", "1", "simple", "远处", "gps_lat", 30.3, "gps_lng", 120.1);
        send.request(R.string.posted_send_url, null, "kind_id", "1", "simple", "近处", "gps_lat", 30.001, "gps_lng", 120.0);
        settle();

        Intent it = new Intent().putExtra("gps_lat", 30.0).putExtra("gps_lng", 120.0);
        LbsBbsActivity a = Robolectric.buildActivity(LbsBbsActivity.class, it).setup().get();
        settle();
        assertEquals("近处", a.posts.get(0).subject);
        // The near post lies 0.001 degree of latitude away, about 111.2 m at roughly 111 km per
        // degree; the int cast truncates this to 111.
        assertEquals(111, (int) a.posts.get(0).distance);

        // The position is offset by the header count so that the first post row is clicked, not a
        // header.
        a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(a.posts.get(0).postId, opened.getStringExtra("post_id"));
    }
}
