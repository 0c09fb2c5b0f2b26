/*
 * Database upgrade hook for HotTabsFragment that only logs the old version, the new version and
 * the version held in UserPrefs; it changes no tables.
 */
package com.eltevio.dgc.fragment;

import com.eltevio.dgc.util.prefs.UserPrefs;
import com.waychel.tools.util.LogUtils;

class DbUpgradeListener implements com.waychel.tools.db.DbHelper.UpgradeListener {
    final HotTabsFragment owner;

    DbUpgradeListener(HotTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUpgrade(com.waychel.tools.db.DbHelper store, int oldVer, int newVer) {
        LogUtils.debug("-->--> oldVer:" + oldVer + "newVer:" + newVer + "ver:" + UserPrefs.getInstance().getVersion());
    }
}
