/*
 * Checks that tapping a tab in the hot fragment's scrolling strip turns the pager to that page and
 * moves the highlight. The selected tab shows its iv_tabs indicator while the others hide it and
 * take the hot_nav_gray text color. Turning the pager from code moves the highlight the same way,
 * so the strip follows the pager and not only taps.
 */
package com.eltevio.dgc.fragment;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HotTabsScrollingTabsTest {

	@Test
	public void tappingATabTurnsThePagerAndMovesTheHighlight() throws Exception {
		StandInServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final HotTabsFragment f = (HotTabsFragment) activity.getFragmentManager().findFragmentByTag("hot_tabs");
		await(() -> f.tabCount == 3);
		ViewGroup tabWidget = (ViewGroup) f.scrollingTabs.getChildAt(0);
		assertEquals(3, tabWidget.getChildCount());
		// Before any tap, page 0 carries the highlight.
		assertEquals(View.VISIBLE, tabWidget.getChildAt(0).findViewById(R.id.iv_tabs).getVisibility());

		tabWidget.getChildAt(2).performClick();
		assertEquals(2, f.pager.getCurrentItem());
		assertEquals(View.VISIBLE, tabWidget.getChildAt(2).findViewById(R.id.iv_tabs).getVisibility());
		assertEquals(View.INVISIBLE, tabWidget.getChildAt(0).findViewById(R.id.iv_tabs).getVisibility());
		assertEquals(f.getResources().getColor(R.color.hot_nav_gray),
				((TextView) tabWidget.getChildAt(0).findViewById(R.id.tv_tabs)).getCurrentTextColor());

		// Turns the pager from code rather than by a tap, to show the indicator follows the
		// pager's page.
		f.pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, tabWidget.getChildAt(1).findViewById(R.id.iv_tabs).getVisibility());
		assertEquals(View.INVISIBLE, tabWidget.getChildAt(2).findViewById(R.id.iv_tabs).getVisibility());
	}
}
