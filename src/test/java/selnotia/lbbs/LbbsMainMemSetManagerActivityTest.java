/*
 * Tests the screen that makes a channel member a manager. It lists the channel's members and
 * narrows them by keyword; a long-press shows a menu whose action asks the server to set the
 * manager. A paused executor holds the screen's AsyncTasks, and settle runs them in three rounds
 * with the main looper after each step. A visitor is refused with the server's reason, while a
 * logged-in member succeeds and the screen finishes.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.StandInServer;

/** Setting a manager: search the channel's members, long-press one, confirm. */
@RunWith(RobolectricTestRunner.class)
public class LbbsMainMemSetManagerActivityTest {
    final PausedExecutorService background = new PausedExecutorService();

    /**
     * Three rounds of running held tasks and idling the main looper, so a callback that starts
     * another task is also run, up to three steps deep.
     */
    void settle() {
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aVisitorMakesNoManager() {
        StandInServer.start();
        // No one is logged in here, so the request goes out as a visitor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        LbbsMainMemSetManagerActivity a = Robolectric.buildActivity(LbbsMainMemSetManagerActivity.class,
                new Intent().putExtra("kind_id", "1")).setup().get();
        settle();
        // Long-presses the sixth member row; adding the header count makes the index skip the
        // header rows.
        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, a.listView.getHeaderViewsCount() + 5, 0);
        // Clicking the menu dialog's custom view triggers its set-manager action.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView().performClick();
        settle();
        assertEquals("设置管理员失败！原因：没有设置管理员的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchThenSetManager() throws Exception {
        LbbsTestUtil.loginMember(1);
        ShadowPausedAsyncTask.overrideExecutor(background);
        LbbsMainMemSetManagerActivity a = Robolectric.buildActivity(LbbsMainMemSetManagerActivity.class,
                new Intent().putExtra("kind_id", "1")).setup().get();
        settle();
        // The first load is expected to hold 20 members.
        assertEquals(20, a.members.size());

        ((EditText) a.findViewById(R.id.lbbs_manager_keyword)).setText("道友2");
        a.findViewById(R.id.lbbs_manager_search).performClick();
        settle();
        assertEquals(7, a.members.size());

        // An index equal to the header count is the first member of the search result.
        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, a.listView.getHeaderViewsCount(), 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).getView().performClick();
        settle();
        assertEquals("设置管理员成功", ShadowToast.getTextOfLatestToast());
        // A successful set shows a toast and also finishes the screen.
        assertTrue(a.isFinishing());
    }
}
