/*
 * Handles the unread-count request. All work happens in onFinish, which reads cnt into
 * activity.unreadCount and shows a tip when it is above zero.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.HttpRequester;

class UnreadCountCallback implements HttpRequester.RequestListener {
	final UserFeedsActivity activity;
	
	UnreadCountCallback(UserFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean onResponse(JSONObject json) {
		// Returns false and parses nothing here.
		return false;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		try {
			// A missing cnt counts as 0. A null json throws inside the try, is printed, and leaves
			// unreadCount unchanged.
			activity.unreadCount = json.has("cnt") ? json.getInt("cnt") : 0;
			if (activity.unreadCount > 0) {
				activity.showTip("你有未读动态（"
						+ activity.unreadCount + "），点击查看");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

}
