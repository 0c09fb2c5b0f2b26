package selnotia.lbbs;

import android.content.Context;
import android.view.View;

import selnotia.widget.LoadingStatusLayout;

/**
 * Paging footer of the channel feed and visitor lists: hidden, loading, "load more" or an error;
 * a tap on "more" or the error runs the listener given.
 */
class ListFooter extends LoadingStatusLayout {
	ListFooter(Context context, View.OnClickListener onMore) {
		super(context);
		setRefreshListener(onMore);
		setVisibility(View.GONE);
	}

	void hide() {
		setVisibility(View.GONE);
	}

	void reset() {
		hide();
	}

	void show() {
		showLoading();
	}

	void showMore() {
		setVisibility(View.VISIBLE);
		showLoadMore();
	}

	@Override
	public void showLoading() {
		setVisibility(View.VISIBLE);
		super.showLoading();
	}

	@Override
	public void showError(String msg) {
		setVisibility(View.VISIBLE);
		super.showError(msg);
	}
}
