/*
 * Hot posts on the shared post screen. onCreate attaches this screen's own listeners and then
 * starts the first load. urlRes and notifier give the URL and the adapter notifier for loads.
 */
package selnotia.lbbs;

import android.os.Bundle;

import selnotia.tourism.R;

/** The hottest posts near the user: most replies first. */
public class LbbsHotPostsActivity extends LbbsPostsBaseActivity {
	public static final String TAG = "LbbsHotPostsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemClickListener(new HotPostsItemClickListener(this));
		refreshButton.setOnClickListener(new HotPostsFunctionClickListener(this));
		findViewById(R.id.lbbs_posts_back).setOnClickListener(new HotPostsFinishClickListener(this));
		findViewById(R.id.lbbs_posts_location).setOnClickListener(new HotPostsLocationClickListener(this));
		refreshProgress.setOnClickListener(new HotPostsEmptyClickListener(this));
		// Runs the first load at once on the calling thread, after every listener is attached.
		new HotPostsLoadRunnable(this).run();
	}

	int urlRes() {
		return R.string.lbbs_hot_posts_url;
	}

	/**
	 * Wraps the load thread in HotPostsAdapterNotifier instead of notifying the adapter inline.
	 */
	Runnable notifier(LoadThread thread) {
		return new HotPostsAdapterNotifier(thread);
	}
}
