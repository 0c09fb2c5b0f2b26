package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvara.PostedActivity;
import com.eltevio.dgc.DgcTestUtil;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.net.HttpRequest;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

/** A channel's main page: its tabs load the card list, posts and members from the server. */
@RunWith(RobolectricTestRunner.class)
public class DGCLbbsMainActivityTest {
    /**
     * Holds every background task until runAll is called, so the tests decide when requests run.
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        // Routing all AsyncTasks to the paused executor means a request runs only when settle
        // drains it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Child pages start through LocalActivityManager, which asks the host's ActivityThread for
        // its system context and the sandbox package name; the host has neither, so give both.
        Context base = ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext();
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", base);
        Object pm = base.getPackageManager();
        // The real package manager binder is kept so every call except the sandbox-name query
        // still reaches it.
        final Object real = ReflectionHelpers.getField(pm, "mPM");
        Class<?> ipm = ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.content.pm.IPackageManager");
        // The proxy answers getSdkSandboxPackageName with a fixed package name and forwards every
        // other method by reflection to the real binder.
        ReflectionHelpers.setField(pm, "mPM", Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[]{ipm},
                (proxy, m, args) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox"
                        : m.invoke(real, args)));
    }

    void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    DGCLbbsMainActivity open(String kindId) throws Exception {
        // The "kind" extra is the channel title the card tab is expected to show.
        Intent it = new Intent().putExtra("kind_id", kindId).putExtra("kind", "西湖");
        DGCLbbsMainActivity a = Robolectric.buildActivity(DGCLbbsMainActivity.class, it).setup().get();
        settle();
        return a;
    }

    @Test
    public void tabsLoadCardsPostsAndMembers() throws Exception {
        DGCLbbsMainActivity a = open("1");
        // Tab ids follow "huashuoMainView:tab:N", with 0 for cards, 1 for posts and 2 for members
        // as used here.
        LbbsMainCardListActivity cards = (LbbsMainCardListActivity) a.getLocalActivityManager().getActivity("huashuoMainView:tab:0");
        // The card tab's decor view must be the first child of the host's container, i.e. the tab
        // actually shown.
        assertEquals(cards.getWindow().getDecorView(), a.container.getChildAt(0));
        assertEquals("西湖", ((TextView) cards.findViewById(R.id.lbbs_card_title)).getText().toString());
        assertEquals(1, cards.cardListView.getAdapter().getCount());

        a.findViewById(R.id.op_fans).performClick();
        settle();
        LbbsMainMemsActivity mems = (LbbsMainMemsActivity) a.getLocalActivityManager().getActivity("huashuoMainView:tab:2");
        // The first members page holds 20 entries.
        assertEquals(20, mems.members.size());
        // a member is a user with a home
        mems.gridView.performItemClick(null, 0, 0);
        // The grid click only records the start request, so the user home activity is built from
        // that intent and loaded here.
        LbbsUserHomeActivity home = Robolectric.buildActivity(LbbsUserHomeActivity.class, shadowOf(mems).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(View.GONE, home.reloadButton.getVisibility());
        assertEquals("道友1", ((TextView) home.findViewById(R.id.lbbs_uhome_name)).getText().toString());
        // The footer fetches the rest: 20 plus 5 gives 25, after which the test expects pageIndex
        // to read -2.
        mems.moreFooter.performClick();
        settle();
        assertEquals(25, mems.members.size());
        assertEquals(-2, mems.pageIndex);

        // Sends a post to channel 1 before the posts tab opens, so it is the first item the tab
        // loads.
        new HttpRequest(a).request(R.string.posted_send_url, null, "kind_id", "1", "simple", "湖边散步");
        a.findViewById(R.id.op_post).performClick();
        settle();
        LbbsMainPostsActivity posts = (LbbsMainPostsActivity) a.getLocalActivityManager().getActivity("huashuoMainView:tab:1");
        assertEquals("湖边散步", posts.postsAdapter.getItem(0));
        // 刷新 loads the posts again; a row opens its post
        posts.findViewById(R.id.lbbs_posts_refresh).performClick();
        settle();
        assertEquals("湖边散步", posts.postsAdapter.getItem(0));
        // Position 0 opens the first post, so this list has no header row ahead of the posts.
        posts.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(posts).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("湖边散步", open.getStringExtra("subject"));
    }

    @Test
    public void aSecondFooterTapWhileMembersLoadAddsThemOnce() throws Exception {
        DGCLbbsMainActivity a = open("1");
        a.findViewById(R.id.op_fans).performClick();
        settle();
        LbbsMainMemsActivity mems = (LbbsMainMemsActivity) a.getLocalActivityManager().getActivity("huashuoMainView:tab:2");
        mems.moreFooter.performClick();
        // The second tap comes while the first page request is still paused in the executor; 25
        // rather than 30 shows the extra page was added once.
        mems.moreFooter.performClick();
        settle();
        assertEquals(25, mems.members.size());
    }

    @Test
    public void aTapOnTheMembersMessageLoadsThemAgain() throws Exception {
        // A unique id gives a channel with no members, so the members tab starts on its error
        // view.
        String id = "em" + System.nanoTime();
        DGCLbbsMainActivity a = open(id);
        a.findViewById(R.id.op_fans).performClick();
        settle();
        LbbsMainMemsActivity mems = (LbbsMainMemsActivity) a.getLocalActivityManager().getActivity("huashuoMainView:tab:2");
        assertEquals(View.VISIBLE, mems.errorView.getVisibility());
        // A member is added on the server first, so tapping the error message reloads and finds
        // exactly that one.
        PindaoChannelRoutes.addMember(id, "m2", "道友2", 0, 0, 0);
        mems.errorText.performClick();
        settle();
        assertEquals(1, mems.members.size());
    }

    @Test
    public void creatorTakesAManagerOffTheGridAndRefreshLoadsAgain() throws Exception {
        // Logs in as the member numbered 1, who then has the server mark m4 as a manager of
        // channel 1.
        LbbsTestUtil.loginMember(1, background);
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.pindao_manager_set_url, null, "kind_id", "1", "uid", "m4", "phone_uid", "m1");
        DGCLbbsMainActivity a = open("1");
        a.findViewById(R.id.op_fans).performClick();
        settle();
        LbbsMainMemsActivity mems = (LbbsMainMemsActivity) a.getLocalActivityManager().getActivity("huashuoMainView:tab:2");
        // Position 25 lies past the 20 loaded members, so the long-press handler declines it.
        assertFalse(mems.gridView.getOnItemLongClickListener().onItemLongClick(mems.gridView, null, 25, 0));
        // A long press on row 3 opens the confirm dialog, and left_btn confirms the removal.
        mems.gridView.getOnItemLongClickListener().onItemLongClick(mems.gridView, null, 3, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        settle();
        assertEquals("删除管理员成功", ShadowToast.getTextOfLatestToast());
        // the member stays in the grid, no longer a manager
        assertEquals(20, mems.gridView.getAdapter().getCount());
        // The role drops to -1 in place; reading the same value after the refresh shows the server
        // kept the change.
        assertEquals(-1, mems.members.get(3).role);

        mems.findViewById(R.id.lbbs_mems_refresh).performClick();
        settle();
        assertEquals(20, mems.gridView.getAdapter().getCount());
        assertEquals(-1, mems.members.get(3).role);
    }

    @Test
    public void unknownChannelShowsError() throws Exception {
        DGCLbbsMainActivity a = open("404");
        LbbsMainCardListActivity cards = (LbbsMainCardListActivity) a.getLocalActivityManager().getActivity("huashuoMainView:tab:0");
        // Channel 404 makes the card tab show the server's reason after the fixed prefix.
        assertEquals("无法获取频道资料.原因：频道不存在", cards.errorText.getText().toString());
    }

    @Test
    public void newPostWithoutLoginOpensLoginAfterItThePostScreen() throws Exception {
        DGCLbbsMainActivity a = open("1");
        a.findViewById(R.id.op_new_post).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // Fills in the login screen with this phone and password, using background::runAll to
        // drain the request.
        DgcTestUtil.login(login, "13800000001", "123456", background::runAll);
        // Once logged in, the same button opens the post screen instead of the login screen.
        a.findViewById(R.id.op_new_post).performClick();
        assertEquals(PostedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
