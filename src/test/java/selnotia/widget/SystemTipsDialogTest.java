/*
 * Tests SystemTipsDialog's tip check with AsyncTask work sent to a paused executor. The background
 * part of a request therefore runs only on runAll, and its result only when the main looper idles.
 * A tip published with 0 as the third argument is shown once and its version saved under
 * huashuo_systemtips_sec, while one published with 3600 is shown on every request.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import selnotia.util.PrefsStore;
import server.StandInServer;
import server.SystemTipsRoutes;

@RunWith(RobolectricTestRunner.class)
public class SystemTipsDialogTest {
    /**
     * Background tasks wait here until runAll; it must be set as the AsyncTask executor before the
     * activity is built.
     */
    final PausedExecutorService background = new PausedExecutorService();
    Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    SystemTipsDialog request() {
        SystemTipsDialog dialog = SystemTipsDialog.create2(activity);
        dialog.requestTips();
        // The order matters: runAll runs the fetch, then the idle delivers its result on the main
        // looper, and only then can the dialog be showing.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void newTipIsShownAndItsVersionKeptOnceExpired() {
        // publish returns the version that the dialog is expected to save.
        long ver = SystemTipsRoutes.publish("停机公告", "今晚维护", 0);
        SystemTipsDialog dialog = request();
        assertTrue(dialog.isShowing());
        assertEquals("停机公告", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("今晚维护", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        PrefsStore prefs = new PrefsStore(activity, activity.getString(R.string.huashuo_systemtips_sec));
        // The saved version equals the published one, so the next request finds nothing newer and
        // shows neither a dialog nor a toast.
        assertEquals(ver, prefs.getLong("ver"));

        // the version sent now is the newest: nothing to show, and the silent requester shows no toast
        ShadowToast.reset();
        assertFalse(request().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unexpiredTipIsShownAgainNextTime() {
        SystemTipsRoutes.publish("活动", "本周有活动", 3600);
        assertTrue(request().isShowing());
        // The version of a tip published with 3600 is not treated as used up, so a second request
        // shows it again.
        assertTrue(request().isShowing());
    }
}
