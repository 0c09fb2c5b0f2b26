/*
 * When HotTabsFragment's popup is open, closes it, deletes the stored entry under owner.key,
 * empties the in-memory tab list and reloads the tabs. A click while the popup is closed does
 * nothing.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.waychel.tools.exception.DbException;

/**
 * 监测清理事件
 */
class ClearClickListener implements View.OnClickListener {
    final HotTabsFragment owner;

    ClearClickListener(HotTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(owner.isPopupShowing()) {
            owner.hidePopup();
            try {
                // If delete throws DbException, tabs.clear() is skipped, but reloadTabs still
                // runs.
                owner.store.delete(owner.key);
                owner.tabs.clear();
            } catch (DbException e) {
                e.printStackTrace();
            }
            owner.reloadTabs();
        }
    }
}
