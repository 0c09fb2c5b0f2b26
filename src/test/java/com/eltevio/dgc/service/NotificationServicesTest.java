package com.eltevio.dgc.service;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.util.settings.UserSettings;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationServicesTest {
    Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }


    @Test
    public void statusPollKeepsCountersAndTheReceiverSendsThemOut() throws Exception {
        DgcTestUtil.shellLogin(null, "13800000001", "123456", () -> {});
        ServiceController<AppNotficationBindService> service = Robolectric.buildService(AppNotficationBindService.class).create();
        // The poll is asynchronous, so the test waits until nf_cnt reaches 2 before stopping the
        // service.
        await(() -> UserSettings.getInstance().getNfCnt() == 2);
        service.destroy();
        assertEquals(1, UserSettings.getInstance().getFreqCnt());
        Intent trigger = null;
        // Keeps the last recorded broadcast addressed to the receiver class; broadcasts without a
        // component or aimed elsewhere are skipped.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(AppNotificationBroad.class.getName())) trigger = i;
        }
        assertEquals("com.dgc.notifi.broad", trigger.getAction());

        // Clearing first makes index 0 the receiver's own output.
        shadowOf(app).clearBroadcastIntents();
        new AppNotificationBroad().onReceive(app, trigger);
        Intent out = shadowOf(app).getBroadcastIntents().get(0);
        // Gson serializes the extra so its field names and values can be checked as text.
        String json = new Gson().toJson(out.getSerializableExtra("app_notifi"));
        assertTrue(json, json.contains("\"nf_cnt\":2") && json.contains("\"uf_cnt\":1") && json.contains("\"freq_cnt\":1")
                && json.contains("\"app_ver\":1"));
    }

    @Test
    public void friendServiceSendsItsRequestBroadcast() throws Exception {
        ServiceController<FriendService> service = Robolectric.buildService(FriendService.class).create();
        // Polls the recorded broadcasts until one carries the friend-request action.
        await(() -> {
            for (Intent i : shadowOf(app).getBroadcastIntents()) if ("com.mkf.reqs".equals(i.getAction())) return true;
            return false;
        });
        service.destroy();
    }
}
