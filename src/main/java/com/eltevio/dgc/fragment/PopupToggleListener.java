/*
 * Toggles HotTabsFragment's tab popup. An open popup is hidden through hidePopup; a closed one is
 * shown by switching the arrow image, making popupView visible and then calling onPopupOpened.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import selnotia.tourism.R;

/**
 * 点击tab图片切换tab按钮收起/展开状态
 */
class PopupToggleListener implements View.OnClickListener {
    final HotTabsFragment owner;

    PopupToggleListener(HotTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.isPopupShowing()) {
            owner.hidePopup();
        } else {
            owner.popupArrow.setBackgroundResource(R.drawable.home_tab_pop_jt_);
            owner.popupView.setVisibility(View.VISIBLE);//展开
            // The callback runs only after popupView has been made visible.
            owner.onPopupOpened();
        }
    }

}
