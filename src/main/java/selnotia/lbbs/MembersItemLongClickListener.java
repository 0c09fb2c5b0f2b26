/*
 * Handles a long press on a member. For a valid position it first creates the requester and menu
 * dialog if needed. Then, for kindPermission 0 or 1, it offers a delete-manager button on members
 * whose role is 2.
 */
package selnotia.lbbs;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendItem;
import selnotia.widget.MyAlertDialog;

class MembersItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final LbbsMainMemsActivity activity;

	MembersItemLongClickListener(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.members != null && position < activity.members.size() && position >= 0) {
			// The requester, its listener and the dialog are created together on the first press
			// and reused afterwards.
			if (activity.requester == null) {
				activity.requester = new HttpRequester(activity);
				activity.requester.setListener(activity.requestListener);
				activity.menuDialog = MyAlertDialog.create(activity);
			}
			UserNetFriendItem item = activity.members.get(position);
			Log.d(LbbsMainMemsActivity.TAG,"onItemLongClick-kind_pm:"+activity.kindPermission);
			// only channel owners and managers may remove managers
			if (activity.kindPermission >= 0 && activity.kindPermission <= 1) {
				if (item.role == 2) {
					activity.actionName = "删除管理员";
					activity.menuDialog.setTitle(activity.actionName);
					activity.menuDialog.setButton(1,
							new MemberDeleteClick(this, item)).show();
				}
				// The press is consumed whenever the permission check passes, even when no menu is
				// shown for a role other than 2.
				return true;
			}
		}
		// An out-of-range position, a null list or any other permission leaves the press
		// unconsumed.
		return false;

	}
}
