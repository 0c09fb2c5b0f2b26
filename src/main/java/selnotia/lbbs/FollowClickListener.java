/*
 * Handles the follow button. It builds a PindaoChannel for the current kind and asks pindaoCache
 * whether the kind is already followed. If it is, a confirmation dialog must be accepted before
 * unfollowing; otherwise the kind is followed at once.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.pindao.PindaoChannel;
import selnotia.widget.MyAlertDialog;

class FollowClickListener implements View.OnClickListener {

	final LbbsMainCardListActivity activity;

	FollowClickListener (LbbsMainCardListActivity activity) { this.activity = activity; }

	public void onClick ( View unused ) {

		boolean followed;
		PindaoChannel request;

		request = new PindaoChannel();

		request.id = activity.kindId;
		request.imgId = activity.kindImgId;
		request.kind = "huashuo_pd";
		request.title = activity.kindName;


		followed = false;
		// Only a position greater than zero counts as followed here. Any other value leads
		// straight to changeFollow with followed false.
		if (activity.pindaoCache.findPosition(request.id, "huashuo_pd") > 0) {
			followed = true;
		}

		if (followed) {

			// Button 1 confirms the unfollow; button 4 has no listener.
			MyAlertDialog.create(activity)
					.setTitle("确定取消关注：" + activity.kindName + "？")
					.setContentText("取消关注该频道后，将无法收到该频道的最新动态！")
					.setButton(1, new FollowConfirmListener(this, true, request))
					.setButton(4, null).show();

		} else {

			activity.changeFollow(followed, request);
		}
	}

}
