/*
 * Sends the pindao_manager_set_url request for one member. The member is recorded first so
 * ManagerSetCallback can remove it from the list on success.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.sns.UserInfoItem;
import selnotia.tourism.R;

class ManagerAddMemberClick implements View.OnClickListener {
	final LbbsMainMemSetManagerActivity activity;
	final UserInfoItem member;

	ManagerAddMemberClick(LbbsMainMemSetManagerActivity activity,
			UserInfoItem member) {
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void onClick(View view) {
		activity.selectedMember = member;
		activity.requester.request(R.string.pindao_manager_set_url, new Object[] { "uid",
				member.uid, "phone_uid", activity.phoneUid, "kind_id", activity.kindId });
	}
}
