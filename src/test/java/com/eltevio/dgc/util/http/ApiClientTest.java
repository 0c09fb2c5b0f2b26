/*
 * Checks that ApiClient.send hands an HTTP outcome to both RequestCallback and ResponseCallback on
 * the main thread. setUp starts the local StandInServer and routes AsyncTask work to a paused
 * executor, so a send only queues its request. run() then drains that queue and idles the main
 * looper, and the callbacks fire before the assertions. Every callback appends one string to the
 * shared got list, and the assertions read that list.
 */
package com.eltevio.dgc.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltevio.dgc.util.callback.ResponseCallback;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.exception.RequestException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.ResponseData;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.client.HttpRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.SysMsgRoutes;

/** The app's callbacks get the posted request's answer, or the failure in their own form. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    static final String BASE = "http://127.0.0.1:" + StandInServer.PORT;
    /**
     * Requests wait here until run() executes them, so nothing reaches the server before the test
     * has queued all it needs.
     */
    final PausedExecutorService background = new PausedExecutorService();
    /**
     * Collects one entry per callback: a success adds the raw result, and a failure adds a "failed
     * ..." line.
     */
    final List<String> got = new ArrayList<String>();

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /**
     * The order matters: callbacks are posted to the main looper only after the background task
     * has run, so idling first would deliver nothing.
     */
    void run() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    RequestCallback<String> requestCallback() {
        return new RequestCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                got.add(response.result);
            }

            @Override
            public void onFailure(RequestException error, String msg) {
                // Casts the cause to HttpException, so a failure without that cause throws here;
                // an unknown path gives "failed HTTP 404 404" (message, then code).
                got.add("failed " + msg + " " + ((HttpException) error.getCause()).getExceptionCode());
            }
        };
    }

    @Test
    public void postedFieldsReachTheServerAndTheAnswerComesBack() throws Exception {
        SysMsgRoutes.add("u-api", "你好");
        RequestParams params = new RequestParams();
        // Sent as the name-value pairs uid=u-api and begin=0, which select the message that
        // SysMsgRoutes.add stored above.
        params.add("uid", "u-api", "begin", "0");
        new ApiClient().send(HttpRequest.HttpMethod.POST, BASE + "/sysmsg/list", params, requestCallback());
        run();
        JSONObject answer = new JSONObject(got.get(0));
        assertEquals("你好", answer.getJSONArray("list").getJSONObject(0).getString("msg"));
    }

    @Test
    public void failuresArriveAsTheCallbacksOwnForms() {
        // Both requests are queued before a single run(), so their order in got is not fixed and
        // the assertions use contains.
        new ApiClient().send(HttpRequest.HttpMethod.GET, BASE + "/no/such/path", new RequestParams(), requestCallback());
        new ApiClient().send(HttpRequest.HttpMethod.POST, BASE + "/sysmsg/readed", new RequestParams(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseData<String> response) {
                super.onSuccess(response);
                got.add(response.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                got.add("failed " + msg);
            }
        });
        run();
        assertTrue(got.contains("failed HTTP 404 404"));
        // A refusal with ret false still arrives through onSuccess; both key orders are accepted
        // because the JSON field order is not fixed.
        assertTrue(got.contains("{\"ret\":false,\"msg\":\"消息不存在\"}") || got.contains("{\"msg\":\"消息不存在\",\"ret\":false}"));
    }
}
