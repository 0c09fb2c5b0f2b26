/*
 * Confirm button for the unfollow dialog. It calls changeFollow on the activity with the followed
 * flag and channel captured when the dialog was built.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.pindao.PindaoChannel;

class FollowConfirmListener implements View.OnClickListener {

	final boolean followed;
	final PindaoChannel request;
	final FollowClickListener listener;

	FollowConfirmListener(FollowClickListener listener, boolean followed, PindaoChannel request) {
		this.listener = listener;
		this.followed = followed;
		this.request = request;
	}

	public void onClick(View unused) {
		this.listener.activity.changeFollow(followed, request);
	}

}
