/*
 * Stand-in for com.waychel.tools.widget.ScrollingTabs (waychel tools library): a horizontally
 * scrolling row of tabs, one per page of a ViewPager, built by a TabAdapter. Tapping a tab turns
 * the pager; turning the pager highlights its tab, scrolls it into view and tells the listener.
 */
package com.waychel.tools.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollingTabs extends HorizontalScrollView {

	public interface TabAdapter {
		View createTabView(int index);

		View createExtraView();

		void highlightTab(int tabIndex, ViewGroup tabWidget);

		void unhighlightTab(int tabIndex, ViewGroup tabWidget);
	}

	public interface OnTabSelectedListener {
		void onTabSelected(int tabIndex);
	}

	private final LinearLayout tabWidget;
	private ViewPager pager;
	private TabAdapter adapter;
	private OnTabSelectedListener listener;
	private int tabCount = 0;
	private int selected = -1;

	public ScrollingTabs(Context context) {
		this(context, null);
	}

	public ScrollingTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabWidget = new LinearLayout(context);
		tabWidget.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabWidget, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	};

	/** Can be called again after the pager's pages change: the tabs are built anew. */
	public void setViewPager(ViewPager viewPager) {
		if (pager != null)
			pager.removeOnPageChangeListener(pageListener);
		pager = viewPager;
		pager.addOnPageChangeListener(pageListener);
		buildTabs();
	}

	public void setTabAdapter(TabAdapter tabAdapter) {
		adapter = tabAdapter;
		buildTabs();
	}

	public void setOnTabSelectedListener(OnTabSelectedListener l) {
		listener = l;
	}

	/** Builds one tab per pager page, then the adapter's extra view if it gives one. */
	void buildTabs() {
		if (pager == null || adapter == null || pager.getAdapter() == null)
			return;
		tabWidget.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			View tab = adapter.createTabView(i);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
					selectTab(index);
				}
			});
			tabWidget.addView(tab);
		}
		View extra = adapter.createExtraView();
		if (extra != null)
			tabWidget.addView(extra);
		selected = -1;
		if (tabCount > 0)
			selectTab(pager.getCurrentItem());
	}

	void selectTab(int index) {
		if (adapter == null || index < 0 || index >= tabCount)
			return;
		for (int i = 0; i < tabCount; i++) {
			if (i == index)
				adapter.highlightTab(i, tabWidget);
			else
				adapter.unhighlightTab(i, tabWidget);
		}
		smoothScrollTo(tabWidget.getChildAt(index).getLeft(), 0);
		if (selected != index) {
			selected = index;
			if (listener != null)
				listener.onTabSelected(index);
		}
	}
}
