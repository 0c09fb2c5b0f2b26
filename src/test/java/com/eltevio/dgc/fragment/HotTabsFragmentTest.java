package com.eltevio.dgc.fragment;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.activity.MainActivity;
import com.waychel.tools.db.DbHelper;
import com.waychel.tools.http.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HotTabsFragmentTest {
    /**
     * Held as a field so close() can destroy the activity even when a test fails midway.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    HotTabsFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (HotTabsFragment) controller.get().getFragmentManager().findFragmentByTag("hot_tabs");
    }

    static String tabText(HotTabsFragment f, int i) {
        // The first child of scrollingTabs is the tab strip; its children are the tab views, each
        // with an R.id.tv_tabs label, indexed in tab order.
        ViewGroup tabWidget = (ViewGroup) f.scrollingTabs.getChildAt(0);
        return ((TextView) tabWidget.getChildAt(i).findViewById(R.id.tv_tabs)).getText().toString();
    }

    @Test
    public void loadsTabsAndPostsThenPopupClearReloads() throws Exception {
        final HotTabsFragment f = start();
        // Tabs load asynchronously, so the test polls until three have arrived.
        await(() -> f.tabCount == 3);
        assertEquals("风景", tabText(f, 1));
        assertTrue(f.store.get(f.key).contains("美食"));
        final ListView secondPage = (ListView) f.pager.getChildAt(1);
        await(() -> secondPage.getAdapter().getCount() == 2);
        assertEquals("西湖游船攻略", secondPage.getAdapter().getItem(0));
        // Position 1 is the second post, whose id must travel to the viewer as "1003".
        secondPage.performItemClick(null, 1, 0);
        Intent post = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1003", post.getStringExtra("post_id"));

        f.popupArrow.performClick();
        assertTrue(f.isPopupShowing());
        assertEquals("推荐  风景  美食", f.popupTabs.getText().toString());
        // Clear acts here because the popup is showing; the second test shows a closed popup
        // ignores it.
        f.getView().findViewById(R.id.hot_popup_clear).performClick();
        assertEquals(View.GONE, f.popupView.getVisibility());
        assertNull(f.store.get(f.key));
        // The list is empty right after clear, before the reload fills it with three tabs again.
        assertEquals(0, f.tabs.size());
        await(() -> f.tabs.size() == 3);
        assertTrue(f.store.get(f.key) != null);
    }

    @Test
    public void storedTabsShowUntilRefreshAndAFailedReplyKeepsThem() throws Exception {
        // Seeds the local store with a single tab before the activity starts, so it shows without
        // waiting for the server.
        DbHelper.create(RuntimeEnvironment.getApplication(), "dgc_hot.db", HotTabsFragment.DB_VERSION, null)
                .save("hot_tabs", "[{\"tab_name\":\"收藏\"}]");
        final HotTabsFragment f = start();
        assertEquals(1, f.tabCount);
        assertEquals("收藏", tabText(f, 0));

        // A closed popup ignores the clear button.
        f.getView().findViewById(R.id.hot_popup_clear).performClick();
        assertEquals(1, f.tabs.size());

        // The "me" page's refresh sends the channel-list event that reloads the tabs.
        controller.get().findViewById(R.id.me_refresh).performClick();
        await(() -> f.tabCount == 3);
        // Feeds a ret:false reply straight into the callback; the tabs from the earlier successful
        // load must stay on screen.
        new TabsRequestCallback(f).onSuccess(new ResponseInfo<String>(200, "{\"ret\":false,\"msg\":\"busy\"}"));
        assertEquals("推荐", tabText(f, 0));
    }
}
