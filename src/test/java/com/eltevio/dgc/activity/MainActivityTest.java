package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.service.AppNotficationBindService;
import com.eltevio.dgc.service.FriendService;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.pindao.PindaoDGCActivity;
import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsHomeSwitchesToMeAndStartsServices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.hotTabsFragment.isVisible());
        assertFalse(activity.meFragment.isVisible());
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
    public void launcherOpensTheHuashuoHostAndItsTabsSwitch() throws Exception {
        StandInServer.start();
        DgcTestUtil.hostChildActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_huashuo).performClick();
        HuashuoMainActivity host = Robolectric.buildActivity(HuashuoMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PindaoDGCActivity grid = (PindaoDGCActivity) host.getLocalActivityManager().getActivity("huashuoMainView:主页");
        assertEquals(grid.getWindow().getDecorView(), ((ViewGroup) host.findViewById(R.id.huashuo_tab_content)).getChildAt(0));
    }
}
