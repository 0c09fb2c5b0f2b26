/*
 * Records each callback of an HttpRequester listener into steps, tagged with whether it ran on the
 * main looper, so the tests can assert both order and thread. AsyncTask work is routed to a paused
 * executor. run() drains that executor and then idles the main looper; only then do the background
 * response and the main-thread finish steps happen. The last test checks that HttpRequest.send
 * hands its JSON to a callback on the main thread in the same way.
 */
package selnotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import selnotia.tourism.R;
import server.StandInServer;
import server.SysMsgRoutes;

/** The order and threads of a listener's steps, and what a failed request answers. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    final PausedExecutorService background = new PausedExecutorService();
    /**
     * Callback log in call order. Each entry names the step and whether it ran on the main looper,
     * followed by the JSON fields that step checks.
     */
    final List<String> steps = new ArrayList<String>();
    HttpRequester requester;

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        requester = new HttpRequester(RuntimeEnvironment.getApplication());
        requester.setListener(new HttpRequester.RequestListener() {
            public void onStart() {
                steps.add("start main=" + main());
            }

            public boolean onResponse(JSONObject json) {
                // Logs the ret and connect_failed flags, which tell a server answer apart from a
                // failed connection.
                steps.add("response main=" + main() + " " + json.optBoolean("ret") + " " + json.optBoolean("connect_failed"));
                return false;
            }

            public boolean onFinish(JSONObject json) {
                steps.add("finish main=" + main() + " " + json.optJSONArray("list"));
                return false;
            }
        });
    }

    static boolean main() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Background first, so the main-thread results it posts are already waiting when the looper
     * idles.
     */
    void run() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepsRunInOrderOnTheirThreads() throws Exception {
        SysMsgRoutes.add("u-req", "欢迎");
        requester.request(R.string.sysmsg_list_url, "uid", "u-req", "begin", 0, "plen", 10);
        // onStart runs at once on the calling main thread, before any background work has run.
        assertEquals(List.of("start main=true"), steps);
        run();
        // The response step runs off the main thread with ret true; finish then runs back on the
        // main thread with the message list.
        assertEquals("response main=false true false", steps.get(1));
        assertTrue(steps.get(2).startsWith("finish main=true [{"));
        assertTrue(steps.get(2).contains("欢迎"));
    }

    @Test
    public void failedRequestAnswersConnectFailedAndToastsUnlessSilent() {
        // A path the server does not serve makes the request fail: the reply carries ret false and
        // connect_failed true, and a toast is shown.
        requester.request("http://127.0.0.1:" + StandInServer.PORT + "/no/such/path");
        run();
        assertEquals("response main=false false true", steps.get(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));

        ShadowToast.reset();
        requester.setSilentMode(true);
        requester.request("http://127.0.0.1:" + StandInServer.PORT + "/no/such/path");
        run();
        // The second failed request adds another start, response and finish, for 6 steps in all,
        // but silent mode shows no toast.
        assertEquals(6, steps.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAsyncOffAllStepsRunOnTheCallingThread() {
        requester.setAsync(false);
        requester.request(R.string.sysmsg_list_url, "uid", "u-none");
        // With async off, all three steps run on the calling thread; a uid with no messages gives
        // an empty list.
        assertEquals(List.of("start main=true", "response main=true true false", "finish main=true []"), steps);
        assertFalse(background.hasQueuedTasks());
    }

    @Test
    public void httpRequestHandsTheAnswerToItsJsonCallbackOnTheMainThread() {
        SysMsgRoutes.add("u-hr", "通知");
        new HttpRequest(RuntimeEnvironment.getApplication()).send(R.string.sysmsg_list_url,
                json -> steps.add("result main=" + main() + " " + json.optJSONArray("list").length()), "uid", "u-hr");
        // Nothing runs until the executor and looper are drained, so send returns before its
        // callback.
        assertTrue(steps.isEmpty());
        run();
        assertEquals(List.of("result main=true 1"), steps);
    }
}
