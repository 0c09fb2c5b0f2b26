/*
 * Dialog button handler that accepts one friend request by calling handleRequest with the
 * request's flowId, action code 1 and type; FriendReqRejectListener passes 2 instead.
 */
package selnotia.sns;

import android.content.DialogInterface;

class FriendReqAcceptListener implements DialogInterface.OnClickListener {
	final UserFriendReqListActivity activity;
	final UserMakeFriendReq request;
	
	FriendReqAcceptListener(UserFriendReqListActivity activity, UserMakeFriendReq request) {
		this.activity = activity;
		this.request = request;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleRequest(request.flowId, 1, request.type);
	}
}
