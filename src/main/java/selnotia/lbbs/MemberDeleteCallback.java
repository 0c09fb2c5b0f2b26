package selnotia.lbbs;

import android.widget.Toast;

import org.json.JSONObject;

import selnotia.net.HttpRequester;

/**
 * Listener for the manager-delete request. All work happens in handleResult; updateUi does
 * nothing.
 */
class MemberDeleteCallback implements HttpRequester.RequestListener {
	final LbbsMainMemsActivity activity;

	MemberDeleteCallback(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(JSONObject json) {
		return false;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		// The grid's adapter must be a MemberAdapter or null, or this cast throws.
		LbbsMainMemsActivity.MemberAdapter adapter = (LbbsMainMemsActivity.MemberAdapter) activity.gridView.getAdapter();
		try {
			if (json != null && json.getBoolean("ret")) {
				Toast.makeText(activity, activity.actionName + "成功", Toast.LENGTH_SHORT)
						.show();
				// With both a member and an adapter, the member stays with the manager role taken away. Otherwise the
				// whole list is fetched again.
				if (activity.selectedMember != null && adapter != null) {
					activity.selectedMember.role = -1;
					adapter.notifyDataSetChanged();
				} else
					activity.fetchMembers();
			} else {
				String erroMsg = "";
				if (json != null) {
					// If "msg" is missing, this throws and the catch below shows the failure toast without a reason.
					erroMsg = "原因：" + json.getString("msg");
				}
				Toast.makeText(activity, activity.actionName + "失败！" + erroMsg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception err) {
			Toast.makeText(activity, activity.actionName + "失败！",
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void onStart() {
	}

}
