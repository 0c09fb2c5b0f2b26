/*
 * Shows the unfollow button when the channel cache finds the current kind, and the follow button
 * otherwise.
 */
package selnotia.lbbs;

import android.view.View;

class UpdateSubscribeViewRunnable implements Runnable {

	final LoadKindsRunnable loader;

	UpdateSubscribeViewRunnable(LoadKindsRunnable loader) { this.loader = loader; }

	public void run(){
		// A null cache or a negative position counts as not followed, so the follow button is
		// shown.
		if (loader.activity.pindaoCache != null &&
			loader.activity.pindaoCache.findPosition(loader.activity.kindId,
						"huashuo_pd") >= 0) {
			loader.activity.followButton.setVisibility(View.GONE);
			loader.activity.unfollowButton.setVisibility(View.VISIBLE);
		} else {
			loader.activity.followButton.setVisibility(View.VISIBLE);
			loader.activity.unfollowButton.setVisibility(View.GONE);
		}

	}
}
