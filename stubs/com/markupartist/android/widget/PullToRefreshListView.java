/*
 * Stand-in for com.markupartist.android.widget.PullToRefreshListView (the android-pulltorefresh
 * library): a ListView with one header row; pulling the list down from its top past the threshold
 * and letting go calls the refresh listener, and onRefreshComplete() puts the header back.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	static final String PULL = "下拉刷新";
	static final String RELEASE = "松开刷新";
	static final String REFRESHING = "正在刷新...";

	private final TextView header;
	private final int threshold;
	private OnRefreshListener refreshListener;
	private boolean refreshing = false;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		threshold = (int) (60 * density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
		header.setText(PULL);
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** The header row that shows the pull/release/refreshing text. */
	public View getHeadRefreshView() {
		return header;
	}

	/**
	 * Here only the text goes back to the pull prompt, and the header row stays in view as a list
	 * row. The real library's onRefreshComplete also scrolls the list so the header is hidden
	 * again.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText(PULL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing)
				header.setText(ev.getY() - downY >= threshold ? RELEASE : PULL);
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && !refreshing && ev.getY() - downY >= threshold) {
				refreshing = true;
				header.setText(REFRESHING);
				if (refreshListener != null)
					refreshListener.onRefresh();
			}
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (!refreshing)
				header.setText(PULL);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
