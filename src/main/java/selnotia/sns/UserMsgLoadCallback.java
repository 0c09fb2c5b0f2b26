/*
 * Request listener that, when a message load finishes, hands the JSON to the activity, clears its
 * loading flag and swaps the loading view for the content view.
 */
package selnotia.sns;

import android.view.View;

import selnotia.net.HttpRequester.RequestListener;

import org.json.JSONObject;

class UserMsgLoadCallback implements RequestListener {

	final UserMsgActivity activity;

	UserMsgLoadCallback(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		// The messages are applied before the content view is shown, so the list is filled when it
		// appears.
		activity.onMsgsLoaded(json);
		activity.msgLoading = false;
		activity.loadingView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public boolean onResponse(JSONObject json) {
		return false;
	}

	@Override
	public void onStart() {

	}
}
