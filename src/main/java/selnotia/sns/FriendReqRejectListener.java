/*
 * Dialog button handler that rejects one friend request by calling handleRequest with the
 * request's flowId, action code 2 and type; accepting uses 1.
 */
package selnotia.sns;

import android.content.DialogInterface;

class FriendReqRejectListener implements DialogInterface.OnClickListener {
	final UserFriendReqListActivity activity;
	final UserMakeFriendReq request;
	
	FriendReqRejectListener(UserFriendReqListActivity activity, UserMakeFriendReq request) {
		this.activity = activity;
		this.request = request;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleRequest(request.flowId, 2,
				request.type);
	}
}
