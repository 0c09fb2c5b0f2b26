/*
 * Builds and styles HotTabsFragment's tab strip for ScrollingTabs. Each tab is inflated from
 * fragment_hot_main_tab and labelled from owner.tabs. Highlighting and unhighlighting switch the
 * label colour and the visibility of the indicator image of the child at the given index, and no
 * extra view is supplied.
 */
package com.eltevio.dgc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.waychel.tools.widget.ScrollingTabs;

import selnotia.tourism.R;

class TabViewFactory implements ScrollingTabs.TabAdapter {
    final HotTabsFragment owner;

    TabViewFactory(HotTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public View createTabView(int index) {
        // Inflating with a null parent means no parent layout params are generated for the tab's
        // root view.
        View tabRoot = LayoutInflater.from(owner.getHostActivity()).inflate(R.layout.fragment_hot_main_tab, null);
        TextView tabs = (TextView) tabRoot.findViewById(R.id.tv_tabs);
        // An index at or beyond owner.tabCount gets an unlabelled tab; e.g. with tabCount 3, index
        // 3 keeps the layout's default text.
        if (index < owner.tabCount) {
            // Concatenating "" makes a null tab name display as the text "null".
            tabs.setText(owner.tabs.get(index).getTab_name() + "");
        }
        return tabRoot;
    }

    @Override
    public View createExtraView() {
        return null;
    }

    @Override
    public void highlightTab(int tabIndex, ViewGroup tabWidget) {
        // tabIndex must match an existing child of tabWidget, because getChildAt returns null
        // otherwise and the findViewById call would throw.
        TextView tabs = (TextView) tabWidget.getChildAt(tabIndex).findViewById(R.id.tv_tabs);
        tabs.setTextColor(owner.getResources().getColor(R.color.white));
        ImageView iv = (ImageView) tabWidget.getChildAt(tabIndex).findViewById(R.id.iv_tabs);
        iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void unhighlightTab(int tabIndex, ViewGroup tabWidget) {
        TextView tabs = (TextView) tabWidget.getChildAt(tabIndex).findViewById(R.id.tv_tabs);
        tabs.setTextColor(owner.getResources().getColor(R.color.hot_nav_gray));
        ImageView iv = (ImageView) tabWidget.getChildAt(tabIndex).findViewById(R.id.iv_tabs);
        // INVISIBLE keeps the indicator's space, so the tab keeps its size when the highlight
        // moves away.
        iv.setVisibility(View.INVISIBLE);
    }
}
