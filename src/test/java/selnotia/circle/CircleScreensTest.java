/*
 * Tests the circle screens against StandInServer and provides the account helpers the other circle
 * tests share. accounts maps a label to its account, uid and password. uid registers a new label
 * once through UserRegistActivity and caches it, and login then logs that label in through
 * DgcTestUtil.login. The tests cover MyCirclesActivity listing, opening, reloading after the
 * cache, paging and the empty tip. They also cover creating, searching, deleting and resetting
 * with CircleCreatorActivity and CircleListActivity, the creator's login and name checks, and
 * quitting from CircleViewActivity for a member but not for the creator.
 */
package selnotia.circle;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import selnotia.basic.UserLoginActivity;
import selnotia.basic.UserRegistActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.R;
import server.CircleRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /** label -> {account, uid, password} of the users the tests registered, and the stand-in's sample user. */
    public static final Map<String, String[]> accounts = new HashMap<String, String[]>(
            Map.of("sample", new String[] { "13800000001", "1", "123456" }));

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The uid of the user called who; a new one registers on the registration screen (and is logged in). */
    static String uid(String who) throws Exception {
        // accounts is static, so a label registered by one test is reused, not registered again,
        // by later tests sharing the class.
        if (!accounts.containsKey(who)) {
            // The suffix is nanoTime mod 100000000, which lies in 0..99999999 for a non-negative
            // nanoTime, plus 100000000, giving nine digits. For example, 1234567890123 gives
            // 67890123 + 100000000 = 167890123 and the account 136167890123.
            String account = "136" + (System.nanoTime() % 100000000L + 100000000L);
            UserRegistActivity r = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
            type(r, R.id.user_regist_account, account);
            type(r, R.id.user_regist_password, "pw");
            type(r, R.id.user_regist_password_confirm, "pw");
            r.findViewById(R.id.user_regist_submit).performClick();
            // Waits for the registration to finish; UserStore then holds the new user's ibg_udid,
            // which is cached as the uid.
            await(r::isFinishing);
            accounts.put(who, new String[] { account, new UserStore(r).getValue("ibg_udid"), "pw" });
        }
        return accounts.get(who)[1];
    }

    /** Logs in as who on the login screen; returns the uid. */
    public static String login(String who) throws Exception {
        String uid = uid(who);
        // Every call logs in again, so the last login call decides the current user, whichever
        // label registered most recently.
        com.eltevio.dgc.DgcTestUtil.login(null, accounts.get(who)[0], accounts.get(who)[2], () -> {});
        return uid;
    }

    @Test
    public void myCirclesListsMineOpensACircleAndTheCircleList() throws Exception {
        login("mc1");
        String cid = CircleRoutes.addCircle(uid("mc1"), "老王", "徒步圈", "周末徒步", "运动", 120.1, 30.2);
        MyCirclesActivity my = Robolectric.buildActivity(MyCirclesActivity.class).setup().get();
        await(() -> my.adapter != null && my.adapter.getCount() == 1 && !my.loading);
        // After the first page loads, pageOffset reads -2, the value the paging test waits for
        // again after the next page.
        assertEquals(-2, my.pageOffset);

        // Position 1 maps to the only circle, so circle rows start one after position 0. The
        // long-click delete below uses the same offset.
        my.onItemClick(my.listView, null, 1, 1);
        Intent view = shadowOf(my).getNextStartedActivity();
        assertEquals(CircleViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(cid, view.getStringExtra("cid"));

        // The op button in the title bar opens the full circle list.
        my.titleLayout.findViewById(R.id.title_op_btn).performClick();
        assertEquals(CircleListActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCirclesShownFromTheCacheAreLoadedAgain() throws Exception {
        String uid = login("mc3");
        CircleRoutes.addCircle(uid, "老李", "骑行圈", "环湖", "运动", 120.1, 30.2);
        // The first screen loads one circle. The second screen, opened after another circle is
        // added on the server, must end with both, so a list first shown from the cache is still
        // reloaded.
        MyCirclesActivity first = Robolectric.buildActivity(MyCirclesActivity.class).setup().get();
        await(() -> first.adapter != null && !first.loading);
        CircleRoutes.addCircle(uid, "老李", "读书圈", "共读", "文化", 120.1, 30.2);
        MyCirclesActivity my = Robolectric.buildActivity(MyCirclesActivity.class).setup().get();
        await(() -> my.adapter != null && my.adapter.getCount() == 2 && !my.loading);
    }

    @Test
    public void myCirclesScrolledToTheEndAddTheNextPage() throws Exception {
        String uid = login("mc4");
        // i runs from 0 to 200 inclusive, adding 201 circles.
        for (int i = 0; i <= 200; i++) CircleRoutes.addCircle(uid, "老周", "圈" + i, "", "运动", 120.1, 30.2);
        MyCirclesActivity my = Robolectric.buildActivity(MyCirclesActivity.class).setup().get();
        await(() -> my.adapter != null && !my.loading);
        // Selecting position 200 scrolls far enough to fetch more. The await ends once loading
        // stops with pageOffset back at -2, and all 201 circles must then be present.
        my.listView.setSelection(200);
        await(() -> my.pageOffset == -2 && !my.loading);
        assertEquals(201, my.adapter.getCount());
    }

    @Test
    public void myCirclesWithoutCirclesShowsATip() throws Exception {
        login("mc2");
        MyCirclesActivity my = Robolectric.buildActivity(MyCirclesActivity.class).setup().get();
        await(() -> !my.loading);
        assertEquals(View.VISIBLE, my.loadResultView.getVisibility());
        assertEquals("还没有加入圈子", my.retInfoText.getText().toString());
    }

    @Test
    public void creatorMakesACircleThatTheListFindsAndItsCreatorDeletes() throws Exception {
        login("cc1");
        CircleCreatorActivity creator = Robolectric.buildActivity(CircleCreatorActivity.class).setup().get();
        creator.nameEdit.setText("摄影同好");
        creator.descEdit.setText("一起拍照");
        creator.findViewById(R.id.circle_creator_submit).performClick();
        // Creation finishes on the server, so the test waits for the toast. The creator then has
        // started CircleViewActivity for the new circle and finished.
        await(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent view = shadowOf(creator).getNextStartedActivity();
        assertEquals(CircleViewActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(creator.isFinishing());

        CircleListActivity list = Robolectric.buildActivity(CircleListActivity.class).setup().get();
        await(() -> !list.loading);
        list.searchEdit.setText("摄影");
        list.findViewById(R.id.search).performClick();
        await(() -> !list.loading && list.circles.size() == 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyCardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        CircleItem c = list.circles.get(0);
        assertEquals(view.getStringExtra("cid"), c.cid);
        // The listed userName equals the account string the creator registered with.
        assertEquals(accounts.get("cc1")[0], c.userName);

        // A long press on position 1 asks to delete the first circle, and confirming removes it
        // once the server answers.
        list.onItemLongClick(list.listView, null, 1, 1);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list.circles.isEmpty());
        // reset leaves the search: all circles are listed again
        list.findViewById(R.id.refresh_list).performClick();
        await(() -> !list.loading);
        assertFalse(list.searching);
    }

    @Test
    public void creatorAsksForLoginAndAName() throws Exception {
        CircleCreatorActivity creator = Robolectric.buildActivity(CircleCreatorActivity.class).setup().get();
        // Submitting while logged out shows a dialog whose positive button starts
        // UserLoginActivity for a result.
        creator.findViewById(R.id.circle_creator_submit2).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(creator).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login("cc2");
        creator.findViewById(R.id.circle_creator_submit).performClick();
        // After login, the empty name is refused at once, with no wait, and submitting is left
        // false.
        assertEquals("请填写圈子名称", ShadowToast.getTextOfLatestToast());
        assertFalse(creator.submitting);
    }

    @Test
    public void aMemberQuitsButTheCreatorMayNot() throws Exception {
        // The circle is created for cv1 before login; uid registers cv1 here, and the login that
        // follows makes cv1 current.
        String cid = CircleRoutes.addCircle(uid("cv1"), "老李", "读书会", "每月一本", "文化", 0, 0);
        login("cv1");
        CircleViewActivity own = Robolectric.buildActivity(CircleViewActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        await(() -> !own.loading);
        assertEquals("读书会", ((TextView) own.findViewById(R.id.name)).getText().toString());
        assertEquals(0, own.userRole);
        // The quit listener is called directly with a null view. For the creator, with userRole 0,
        // it shows the refusal as the title of an alert.
        new CircleViewQuitClickListener(own).onClick(null, 0);
        assertEquals("无法退出由自己创建的通讯录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        login("cv2");
        // cv2 is made a member with role 0 after logging in, so the new view reports userRole 2
        // and quitting succeeds.
        CircleRoutes.addMember(cid, uid("cv2"), 0);
        CircleViewActivity member = Robolectric.buildActivity(CircleViewActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        await(() -> !member.loading);
        assertEquals(2, member.userRole);
        new CircleViewQuitClickListener(member).onClick(null, 0);
        await(() -> "已退出圈子".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(member.isFinishing());
    }
}
