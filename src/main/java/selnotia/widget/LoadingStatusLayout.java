/*
 * Footer with a progress indicator and one status line. showLoading, showLoadMore and showError
 * all go through show, which sets visibility, text and tap listener together.
 */
package selnotia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.tourism.R;

/**
 * List footer showing the paging state: loading, "load more" or an error; in the last two a tap
 * runs the refresh listener.
 */
public class LoadingStatusLayout extends LinearLayout {

	View progress = null;
	TextView statusText = null;
	View.OnClickListener refreshListener = null;

	public LoadingStatusLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.loading_status_layout, this, true);
		progress = findViewById(R.id.status_progress);
		statusText = (TextView) findViewById(R.id.status_text);
	}

	/**
	 * Read when a show method runs; calling it later does not change the listener already on the
	 * text.
	 */
	public void setRefreshListener(View.OnClickListener listener) {
		refreshListener = listener;
	}

	public void showLoading() {
		// Passes no listener, so taps do nothing while loading.
		show(true, "正在加载...", null);
	}

	public void showLoadMore() {
		show(false, "加载更多", refreshListener);
	}

	public void showError(String msg) {
		// msg comes first; a null msg prints as null.
		show(false, msg + "，点击重试", refreshListener);
	}

	public void hideLoading() {
		progress.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		// Clears the tap so the hidden text cannot trigger a refresh.
		statusText.setOnClickListener(null);
	}

	void show(boolean loading, String text, View.OnClickListener listener) {
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(text);
		statusText.setOnClickListener(listener);
	}
}
