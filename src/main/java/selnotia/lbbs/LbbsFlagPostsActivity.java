/*
 * Reuses the shared post list for flagged posts. mode picks the URL, a "more" button is added for
 * paging, and the first load runs at the end of onCreate. resetList and loadMore go straight to
 * the base's reset and load.
 */
package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;

import selnotia.tourism.R;

/**
 * Flagged posts near the user (extra "mode": 1 good posts, 2 top posts), a page at a time with a
 * "more" button.
 */
public class LbbsFlagPostsActivity extends LbbsPostsBaseActivity {
	public static final String TAG = "LbbsFlagPostsActivity";
	int mode;
	View moreButton;
	View loadingMoreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is ready for any urlRes call made during the base's
		// setup; a missing extra means mode 1.
		mode = getIntent().getIntExtra("mode", 1);
		super.onCreate(savedInstanceState);
		moreButton = findViewById(R.id.lbbs_posts_more);
		loadingMoreView = findViewById(R.id.lbbs_posts_more_progress);
		moreButton.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new PostOpenClickListener(this, posts));
		moreButton.setOnClickListener(new LbbsFlagPostsToggleClickListener(this));
		refreshButton.setOnClickListener(new LbbsFlagPostsReloadClickListener(this));
		messageView.setOnClickListener(new LbbsFlagPostsRefreshClickListener(this));
		findViewById(R.id.lbbs_posts_location).setOnClickListener(new LbbsFlagPostsSetPosClickListener(this));
		new LbbsFlagPostsRefreshRunnable(this).run();
	}

	void resetList() {
		resetState();
	}

	void loadMore() {
		loadPosts();
	}

	int urlRes() {
		// Mode 2 gives top posts; 1, or any other value, gives good posts.
		return mode == 2 ? R.string.lbbs_top_posts_url : R.string.lbbs_good_posts_url;
	}

	/**
	 * Ignores the thread and only notifies the adapter.
	 */
	Runnable notifier(final LoadThread thread) {
		return new Runnable() {
			public void run() {
				adapter.notifyDataSetChanged();
			}
		};
	}
}
