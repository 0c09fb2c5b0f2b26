package selnotia.lbbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import selnotia.widget.LoadingStatusLayout;

/**
 * Paging footer of the channel feed and visitor lists: hidden, loading, "load more" or an error;
 * a tap on "more" or the error runs the listener given.
 */
class ListFooter extends LoadingStatusLayout {
	final Handler mainHandler = new Handler(Looper.getMainLooper());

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
		showLoadMore();
	}

	/** Also called off the main thread (by the pages' parsing): shown from the main thread. */
	@Override
	public void showLoadMore() {
		Runnable show = new Runnable() {
			public void run() {
				setVisibility(View.VISIBLE);
				ListFooter.super.showLoadMore();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) show.run();
		else mainHandler.post(show);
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
