/*
 * Latest posts on the shared post screen. onCreate attaches this screen's listeners, including a
 * retry on the message text, and then starts the first load. urlRes and notifier give the URL and
 * the adapter notifier for loads.
 */
package selnotia.lbbs;

import android.os.Bundle;

import selnotia.tourism.R;

/** The latest posts near the user: newest first. */
public class LbbsLastPostsActivity extends LbbsPostsBaseActivity {
	public static final String TAG = "LbbsLastPostsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemClickListener(new LastPostsItemClickListener(this));
		refreshButton.setOnClickListener(new LastPostsFunctionClickListener(this));
		findViewById(R.id.lbbs_posts_back).setOnClickListener(new LastPostsFinishClickListener(this));
		findViewById(R.id.lbbs_posts_location).setOnClickListener(new LastPostsLocationClickListener(this));
		refreshProgress.setOnClickListener(new LastPostsEmptyClickListener(this));
		messageView.setOnClickListener(new LastPostsRetryClickListener(this));
		// Runs the first load at once on the calling thread, after every listener is attached.
		new LastPostsLoadRunnable(this).run();
	}

	int urlRes() {
		return R.string.lbbs_last_posts_url;
	}

	/**
	 * Wraps the load thread in LastPostsAdapterNotifier instead of notifying the adapter inline.
	 */
	Runnable notifier(LoadThread thread) {
		return new LastPostsAdapterNotifier(thread);
	}
}
