/*
 * Handles the server reply to the set-manager request sent by ManagerAddMemberClick. onResponse
 * and onStart do nothing. onFinish shows a toast built from actionName; on success it also removes
 * selectedMember from the list, sets RESULT_CANCELED and closes the screen.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.net.HttpRequester;

class ManagerSetCallback implements HttpRequester.RequestListener {
	final LbbsMainMemSetManagerActivity activity;

	ManagerSetCallback(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(JSONObject json) {
		return false;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		try {
			if (json != null && json.getBoolean("ret")) {
				Toast.makeText(activity, activity.actionName + "成功", Toast.LENGTH_SHORT)
						.show();
				// With no selected member or no adapter, the screen stays open after the success
				// toast.
				if (activity.selectedMember != null && activity.adapter != null) {
					activity.members.remove(activity.selectedMember);
					activity.adapter.notifyDataSetChanged();
					activity.setResult(Activity.RESULT_CANCELED);
					activity.finish();
				}
			} else {
				String erroMsg = "";
				if (json != null) {
					// If "msg" is missing, this throws and the failure toast is shown without a reason.
					erroMsg = "原因：" + json.getString("msg");
				}
				Toast.makeText(activity, activity.actionName + "失败！" + erroMsg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception err) {
			// Any JSON error, including a missing ret key, ends here with a failure toast that
			// gives no reason.
			Log.e("ManagerSetCallback", "set manager response error", err);
			Toast.makeText(activity, activity.actionName + "失败！", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void onStart() {
	}

}
