/*
 * Cycles the feed category each time the title is tapped.
 */
package selnotia.sns;

import android.view.View;

class UserFeedsTitleClickListener implements android.view.View.OnClickListener {
	final UserFeedsActivity activity;
	
	UserFeedsTitleClickListener(UserFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The index wraps by modulo; for example, with 3 titles it runs 0, 1, 2, 0. The title is
		// set before the feeds reload for the new category.
		activity.categoryIndex += 1;
		activity.categoryIndex = activity.categoryIndex
				% activity.categoryTitles.length;
		activity.titleBar.setTitle(activity.categoryTitles[activity.categoryIndex]);
		activity.reloadFeeds();
	}
}
