/*
 * Menu button action created by MembersItemLongClickListener. It records the member as selected,
 * then sends the pindao_manager_del_url request with the member's id, phoneUid and kindId through
 * the activity's requester.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;

class MemberDeleteClick implements View.OnClickListener {
	final MembersItemLongClickListener parent;
	final UserNetFriendItem member;

	MemberDeleteClick(MembersItemLongClickListener parent,
			UserNetFriendItem member) {
		this.parent = parent;
		this.member = member;
	}

	@Override
	public void onClick(View view) {
		// Set before the request so the reply handler can find which member it concerns.
		parent.activity.selectedMember = member;
		parent.activity.requester.request(R.string.pindao_manager_del_url, new Object[] {
				"uid", member.userId, "phone_uid", parent.activity.phoneUid,
				"kind_id", parent.activity.kindId });
	}
}
