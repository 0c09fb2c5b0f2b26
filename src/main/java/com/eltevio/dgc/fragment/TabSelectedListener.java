/*
 * Receives ScrollingTabs selection changes for HotTabsFragment; onTabSelected has an empty body,
 * so selecting a tab triggers nothing here.
 */
package com.eltevio.dgc.fragment;

import com.waychel.tools.widget.ScrollingTabs;

/**
 * 切换tab栏
 */
class TabSelectedListener implements ScrollingTabs.OnTabSelectedListener {
    final HotTabsFragment owner;

    TabSelectedListener(HotTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int tabIndex) {
    }
}
