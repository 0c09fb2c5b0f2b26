package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.service.AppNotficationBindService;
import com.eltevio.dgc.service.FriendService;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserHomeActivity;
import selnotia.basic.UserLoginActivity;
import selnotia.channel.DFMHPindaoJiaAttentionActivity;
import selnotia.fromzjtxpost.activity.PostedActivity;
import selnotia.lbbs.DGCLbbsMainActivity;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoDGCActivity;
import selnotia.pindao.PindaoDTActivity;
import selnotia.pindao.PindaoNewsService;
import selnotia.sns.DGCFriendActivity;
import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.HuashuoMainPageActivity;
import selnotia.pindao.PindaoInfoParser;
import selnotia.tourism.R;
import selnotia.widget.SystemTipsDialog;
import server.PindaoChannelRoutes;
import server.PindaoNewsRoutes;
import server.StandInServer;
import server.SystemTipsRoutes;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsHomeSwitchesToMeAndStartsServices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.hotTabsFragment.isVisible());
        assertFalse(activity.meFragment.isVisible());
        // FriendService shows up on the activity's shadow and AppNotficationBindService on the
        // application's, so each is read from a different shadow.
        assertEquals(FriendService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(AppNotficationBindService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.main_tab_me).performClick();
        assertTrue(activity.meFragment.isVisible());
        assertFalse(activity.hotTabsFragment.isVisible());
        activity.findViewById(R.id.main_tab_home).performClick();
        assertTrue(activity.hotTabsFragment.isVisible());
    }

    @Test
    public void aRecreatedLauncherStillSwitchesItsTwoPages() {
        // recreate() rebuilds the activity, so hotTabsFragment and meFragment must refer to the
        // fragments of the rebuilt instance.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        activity.findViewById(R.id.main_tab_me).performClick();
        // Exactly one visible fragment means the rebuild does not leave both pages showing after
        // the switch.
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f.isVisible()).count());
        assertTrue(activity.meFragment.isVisible());
    }

    @Test
    public void launcherOpensTheHuashuoHostWhoseTabsTheHomeSwitches() throws Exception {
        StandInServer.start();
        DgcTestUtil.hostChildActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SystemTipsRoutes.publish("话说公告", "欢迎", 60);
        main.findViewById(R.id.main_tab_huashuo).performClick();
        HuashuoMainActivity host = Robolectric.buildActivity(HuashuoMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup content = (ViewGroup) host.findViewById(R.id.huashuo_tab_content);
        PindaoDGCActivity channels = (PindaoDGCActivity) host.getLocalActivityManager().getCurrentActivity();
        // The channel activity's decor view is the tab content's first child. This shows that the
        // page is embedded in the host rather than started on its own.
        assertEquals(channels.getWindow().getDecorView(), content.getChildAt(0));
        GridView grid = (GridView) channels.findViewById(R.id.dgc_grid);
        // The grid rows and the tips dialog both come from the server asynchronously, so the test
        // waits for both.
        DgcTestUtil.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                && ShadowDialog.getLatestDialog() instanceof SystemTipsDialog);
        assertTrue(shadowOf(host).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(PindaoNewsService.class.getName())));
        // The grid's 话说广场 (common function 4) opens 话说主页, which brings this host back.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The cell is matched by title rather than by position.
            if ("话说广场".equals(((PindaoChannel) grid.getAdapter().getItem(i)).title)) grid.performItemClick(null, i, 0);
        }
        HuashuoMainPageActivity square = Robolectric.buildActivity(HuashuoMainPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The 话说 main page finishes itself at once, and the next started intent is the host again.
        assertTrue(square.isFinishing());
        assertEquals(HuashuoMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.huashuo_tab_dynamic).performClick();
        assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof PindaoDTActivity);
        host.findViewById(R.id.huashuo_tab_friend).performClick();
        assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof DGCFriendActivity);
        host.findViewById(R.id.huashuo_tab_home).performClick();
        UserHomeActivity home = (UserHomeActivity) host.getLocalActivityManager().getCurrentActivity();
        assertEquals(home.getWindow().getDecorView(), content.getChildAt(0));

        // The own home logs in through the login screen, then its buttons switch the host's tab.
        home.findViewById(R.id.user_home_login).performClick();
        // This same intent is handed back to home in receiveResult below, which delivers RESULT_OK
        // as if the login screen had returned it.
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.user_login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.user_login_password)).setText("123456");
        login.findViewById(R.id.user_login_submit).performClick();
        DgcTestUtil.await(() -> login.isFinishing());
        shadowOf(home).receiveResult(loginIntent, Activity.RESULT_OK, null);
        home.findViewById(R.id.user_home_dynamic).performClick();
        // The tab switch is only seen after the main looper's pending work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof PindaoDTActivity);
        home.findViewById(R.id.user_home_friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof DGCFriendActivity);
        home.findViewById(R.id.user_home_account).performClick();
        // The account button opens one dialog, whose right button opens a second. That dialog's
        // left button leads to the logout toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("退出成功"));
        assertFalse(home.isFinishing());
        // After logout the home page stays alive while the host returns to the channel tab.
        assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof PindaoDGCActivity);
        // The 我 tab's page is built anew: nobody is logged in now.
        host.findViewById(R.id.huashuo_tab_home).performClick();
        // Clicking the 我 tab again builds a new page, and with nobody logged in it shows the login
        // panel.
        assertEquals(View.VISIBLE, host.getLocalActivityManager().getCurrentActivity().findViewById(R.id.user_home_login_panel).getVisibility());
    }
    @Test
    public void launcherReachesAChannelAndItsPost() throws Exception {
        StandInServer.start();
        DgcTestUtil.hostChildActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HuashuoMainActivity host = loginAndFollow(main, "1");
        PindaoDGCActivity channels = (PindaoDGCActivity) host.getLocalActivityManager().getCurrentActivity();
        GridView grid = (GridView) channels.findViewById(R.id.dgc_grid);
        // The followed channel appears in the grid only once the server answers, and indexOf
        // returns -1 until then.
        DgcTestUtil.await(() -> indexOf(grid.getAdapter(), "1") >= 0);
        grid.performItemClick(null, indexOf(grid.getAdapter(), "1"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DGCLbbsMainActivity.class.getName(), open.getComponent().getClassName());
        DGCLbbsMainActivity channel = Robolectric.buildActivity(DGCLbbsMainActivity.class, open).setup().get();
        channel.findViewById(R.id.op_post).performClick();
        // op_post switches the channel's embedded activity to its post list, which is then read
        // from the channel's LocalActivityManager.
        ListView posts = (ListView) channel.getLocalActivityManager().getCurrentActivity().findViewById(R.id.lbbs_posts_list);
        DgcTestUtil.await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > 0);
        // The post list's items are plain subject strings, and the post view must show the same
        // text.
        String subject = (String) posts.getAdapter().getItem(0);
        posts.performItemClick(null, 0, 0);
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), open.getComponent().getClassName());
        LbbsPostViewActivity post = Robolectric.buildActivity(LbbsPostViewActivity.class, open).setup().get();
        assertEquals(subject, ((TextView) post.findViewById(R.id.subject)).getText().toString());
    }

    @Test
    public void aFollowedChannelWithAFunctionCellsIdLeavesThatCellOnAPostScreen() throws Exception {
        StandInServer.start();
        DgcTestUtil.hostChildActivities();
        PindaoChannelRoutes.addChannel("3", "湖心岛", "", 1); // the id of the 生活频道 cell (comm_fuc:3)
        // 4 is the new count that PostedActivity must later show for channel 3.
        PindaoNewsRoutes.addNews("3", 4, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loginAndFollow(main, "3");
        PostedActivity post = Robolectric.buildActivity(PostedActivity.class, new Intent(main, PostedActivity.class)).setup().get();
        // The test waits until PostedActivity's list carries channel 3 with its 4 new items before
        // the grid is checked.
        DgcTestUtil.await(() -> post.pindaoList.stream().anyMatch(c -> "3".equals(c.id) && c.newCount == 4));
        main.findViewById(R.id.main_tab_huashuo).performClick();
        HuashuoMainActivity host = Robolectric.buildActivity(HuashuoMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) host.getLocalActivityManager().getCurrentActivity().findViewById(R.id.dgc_grid);
        boolean life = false;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            PindaoChannel c = (PindaoChannel) grid.getAdapter().getItem(i);
            // The check needs a row with id 3 that is not a huashuo kind and carries the function
            // cell's title. Such a row shows the cell kept its own entry even though a followed
            // channel shares its id.
            life |= "3".equals(c.id) && !PindaoInfoParser.isHuashuoKind(c.kind) && "生活频道".equals(c.title);
        }
        assertTrue(life);
    }

    /** Launcher → 话说 → 我: a new user logs in, then the grid's add button lists the server's channels and a tap follows id. */
    static HuashuoMainActivity loginAndFollow(MainActivity main, String id) throws Exception {
        main.findViewById(R.id.main_tab_huashuo).performClick();
        HuashuoMainActivity host = Robolectric.buildActivity(HuashuoMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        host.findViewById(R.id.huashuo_tab_home).performClick();
        host.getLocalActivityManager().getCurrentActivity().findViewById(R.id.user_home_login).performClick();
        // DgcTestUtil.loginNew logs a new user in on the screen this intent starts.
        DgcTestUtil.loginNew(shadowOf(main).getNextStartedActivity(), () -> { });
        host.findViewById(R.id.huashuo_tab_index).performClick();
        // dgc_attention opens the add-channel screen, whose list is filled from the server.
        host.getLocalActivityManager().getCurrentActivity().findViewById(R.id.dgc_attention).performClick();
        Activity add = Robolectric.buildActivity(DFMHPindaoJiaAttentionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) add.findViewById(R.id.attention_list);
        DgcTestUtil.await(() -> indexOf(list.getAdapter(), id) >= 0);
        // The toast is checked without waiting, right after the row tap follows the channel.
        shadowOf(list).performItemClick(indexOf(list.getAdapter(), id));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The back button leaves the add screen so that the host is returned in its channel tab.
        add.findViewById(R.id.attention_back).performClick();
        return host;
    }

    /** The row of the channel with this id. */
    static int indexOf(android.widget.Adapter adapter, String id) {
        // A null adapter gives -1, which the awaits above rely on while the grid has no adapter
        // yet. For rows with ids "2" and "1", id "1" gives 1.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (id.equals(((PindaoChannel) adapter.getItem(i)).id)) return i;
        }
        return -1;
    }
}
