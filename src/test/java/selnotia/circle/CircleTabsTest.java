/*
 * Tests the circle screen's tabs, reached by index (0 message board, 1 notices, 2 members, 3 join
 * requests), as the creator, admins, members and outsiders of circles seeded through CircleRoutes.
 * tab() logs a user in, builds CircleViewActivity, waits for its load and then starts the tab
 * activity with the intent that view builds for that index. find, click and clickDialogButton act
 * only on the latest dialog and then idle the main looper, so each step must open the dialog the
 * next step expects. opened() reads started intents in the order the clicks produced them.
 */
package selnotia.circle;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.cs.ImageHelperHolder;
import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.sns.UserMsgActivity;
import selnotia.tourism.R;
import server.CircleRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CircleTabsTest {

    /**
     * Runs before every test, so each test's seeded circles, logins and requests have a server to
     * go to.
     */
    @Before
    public void startServer() {
        StandInServer.start();
    }

    /** Opens the circle as uid and starts its tab idx the way the tab host does. */
    static <T extends Activity> T tab(String cid, String uid, int idx) throws Exception {
        // The login must come first, because the circle view loads as whoever is logged in.
        CircleScreensTest.login(uid);
        CircleViewActivity view = Robolectric.buildActivity(CircleViewActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        // The view is asked for its tab intent only after its own load has finished.
        await(() -> !view.loading);
        // The cast is unchecked, so a caller whose T differs from TAB_CLASSES[idx] fails with a
        // ClassCastException at its own assignment, not here.
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) CircleViewActivity.TAB_CLASSES[idx];
        return Robolectric.buildActivity(cls, view.tabIntent(idx)).setup().get();
    }

    /**
     * Depth-first search for the first Button whose text equals text exactly; it returns null when
     * none matches, which the admin test uses to show that a button is absent.
     */
    static Button find(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    static void click(String text) {
        Dialog d = ShadowAlertDialog.getLatestDialog();
        // A missing button makes find return null, so the test fails here with a
        // NullPointerException.
        find(d.getWindow().getDecorView(), text).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen a click on a activity opened, which must be of class cls. */
    static Intent opened(Activity a, Class<?> cls) {
        // Each call takes the next started intent off the shadow's queue, so successive calls see
        // the screens in the order they were opened.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * which is a DialogInterface.BUTTON_* constant; the latest dialog must be an AlertDialog or
     * the cast fails.
     */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberPostsToTheBoardAndAnOutsiderMayNotRead() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("mb1"), "老周", "登山队", "", "运动", 0, 0);
        CircleMsgActivity board = tab(cid, "mb1", 0);
        await(() -> !board.loading);
        // A new circle has no messages, so the empty view shows.
        assertEquals(View.VISIBLE, board.emptyView.getVisibility());
        board.findViewById(R.id.circle_msg_action).performClick();
        // Sending with no text gives the prompt toast and adds no message.
        board.findViewById(R.id.circle_msg_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        ((EditText) board.inputView.findViewById(R.id.record_input)).setText("周六早上七点集合");
        board.findViewById(R.id.circle_msg_send).performClick();
        await(() -> !board.pending);
        assertEquals("周六早上七点集合", board.msgs.get(0).msg);
        assertEquals(1, board.adapter.getCount());
        // The item listener for the first message opens the dialog of actions on its sender.
        board.new ItemClickListener(board.msgs.get(0)).onClick(null);
        click("发短信");
        // "发短信" starts an ACTION_SENDTO intent rather than a screen of the app.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(board).getNextStartedActivity().getAction());
        click("查看主页");
        assertEquals(CircleScreensTest.uid("mb1"), opened(board, LbbsUserHomeActivity.class).getStringExtra("uid"));
        click("发私信");
        opened(board, UserMsgActivity.class);

        // mb2 never joined, so the board refuses to load and shows the members-only toast.
        CircleMsgActivity outsider = tab(cid, "mb2", 0);
        await(() -> !outsider.loading);
        assertEquals("只有圈子成员可以查看消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCreatorApprovesAnAdminWhoThenRemovesAMemberAndDeletesTheNotice() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("ck1"), "老吴", "合唱团", "", "文化", 0, 0);
        // ck3 is added directly; ck2 instead applies through the circle info screen below.
        CircleRoutes.addMember(cid, CircleScreensTest.uid("ck3"), 0);
        CircleInfoViewActivity asker = CircleInfoScreensTest.openInfo(cid, "ck2");
        // opType 1 is the state in which opButton sends a join request.
        await(() -> !asker.loading && asker.opType == 1);
        asker.opButton.performClick();
        await(() -> "已申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        CircleCheckUserActivity check = tab(cid, "ck1", 3);
        await(() -> !check.loading && check.users.size() == 1);
        // Row positions run one ahead of indices in users (position 2 acts on users.get(1) in a
        // later test), so position 1 is the only pending request.
        check.onItemClick(null, null, 1, 0);
        click("查看主页");
        assertEquals(CircleScreensTest.uid("ck2"), opened(check, LbbsUserHomeActivity.class).getStringExtra("uid"));
        click("通过");
        // The neutral button is the approval under which ck2 later shows myRole 1; the positive
        // button, used in a later test, leaves the approved user at role 2.
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        await(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(check.users.isEmpty());

        CircleUsersActivity users = tab(cid, "ck2", 2);
        // Three members: the creator, ck3 and the newly approved ck2.
        await(() -> !users.loading && users.users.size() == 3);
        assertEquals(1, users.myRole);
        // As an admin, ck2 acts on ck3's row; removal takes two confirmations.
        users.onItemClick(null, null, 2, 0);
        click("移出圈子");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "已修改".equals(ShadowToast.getTextOfLatestToast()) && !users.loading && users.users.size() == 2);

        CircleNoticeActivity notices = tab(cid, "ck2", 1);
        // The removal added a notice, so there are two, and the newest one, on ck3, comes first.
        await(() -> !notices.busy && notices.notices.size() == 2);
        assertEquals(CircleScreensTest.accounts.get("ck3")[0] + "被移出了圈子", notices.notices.get(0).content);
        notices.onItemClick(null, null, 2, 0);
        click("发私信");
        opened(notices, UserMsgActivity.class);
        click("删除公告");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()) && !notices.busy && notices.notices.size() == 1);
    }

    @Test
    public void anAdminMayNotMakeAdminsNorRemoveOneAndAMemberMayNotCheck() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("ad1"), "老郑", "书法社", "", "文化", 0, 0);
        CircleRoutes.addMember(cid, CircleScreensTest.uid("ad2"), 1);
        CircleRoutes.addMember(cid, CircleScreensTest.uid("ad3"), 1);
        CircleRoutes.addMember(cid, CircleScreensTest.uid("ad4"), 0);
        CircleUsersActivity users = tab(cid, "ad2", 2);
        await(() -> !users.loading && users.users.size() == 4);
        users.onItemClick(null, null, 3, 0);
        // An admin's menu for another member has no "设为管理员" button.
        assertNull(find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "设为管理员"));
        click("移出圈子");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The targeted row is another admin's, so confirming the removal brings up a refusal
        // dialog instead of removing anyone.
        assertEquals("您无法移除通讯录管理员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // ad4 joined with role 0 and is not an admin, so the request tab refuses to load.
        CircleCheckUserActivity check = tab(cid, "ad4", 3);
        await(() -> !check.loading);
        assertEquals("只有管理员可以审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestApprovedAsMemberTheCreatorMakesAdminAndARejectedOneStaysOut() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("rj1"), "老钱", "茶友会", "", "休闲", 0, 0);
        // Both users apply one after another; each loop waits for the request to finish before the
        // next login.
        for (String uid : new String[]{"rj2", "rj3"}) {
            CircleInfoViewActivity asker = CircleInfoScreensTest.openInfo(cid, uid);
            await(() -> !asker.loading && asker.opType == 1);
            asker.opButton.performClick();
            await(() -> "已申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()) && !asker.loading);
        }
        CircleCheckUserActivity check = tab(cid, "rj1", 3);
        await(() -> !check.loading && check.users.size() == 2);
        check.onItemClick(null, null, 1, 0);
        click("通过");
        // The positive button approves as a plain member (role 2, checked below).
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()) && check.users.size() == 1);
        check.onItemClick(null, null, 1, 0);
        // After the first approval only rj3's request is left at position 1.
        click("拒绝");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()) && check.users.isEmpty());

        CircleUsersActivity users = tab(cid, "rj1", 2);
        await(() -> !users.loading && users.users.size() == 2);
        assertEquals(2, users.users.get(1).role);
        users.onItemClick(null, null, 2, 0);
        click("查看主页");
        assertEquals(CircleScreensTest.uid("rj2"), opened(users, LbbsUserHomeActivity.class).getStringExtra("uid"));
        click("设为管理员");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After "设为管理员", rj2's role changes from 2 to 1.
        await(() -> users.users.get(1).role == 1);

        CircleInfoViewActivity rejected = CircleInfoScreensTest.openInfo(cid, "rj3");
        // A rejected user is not a member, so the info screen offers a join request again.
        await(() -> !rejected.loading && rejected.opType == 1);
    }

    @Test
    public void theMembersTabSharesACircleLinkThatOpensTheCircle() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("sh1"), "老冯", "跑步群", "", "运动", 0, 0);
        CircleUsersActivity users = tab(cid, "sh1", 2);
        users.findViewById(R.id.circle_users_share).performClick();
        // Copying the share portal puts the circle's link on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_portal).performClick();
        TextView text = new TextView(users);
        text.setText("来 " + ((ClipboardManager) users.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        ImageHelperHolder.init(users);
        // refresh turns the pasted link into a ClickableSpan; clicking it opens a popup that loads
        // the circle's name.
        ImageHelperHolder.instance.refresh(text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Dialog popup = ShadowDialog.getLatestDialog();
        await(() -> "跑步群".equals(((TextView) popup.findViewById(R.id.name)).getText().toString()));
        assertTrue(popup.isShowing());
    }
}
