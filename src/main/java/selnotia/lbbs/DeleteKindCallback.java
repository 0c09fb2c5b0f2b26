/*
 * Listener for the request that deletes an associated channel. onResponse clears the activity's
 * deleting flag. onFinish reports the outcome and, on success, removes deletingKind from kindList
 * and refreshes the kind list adapter.
 */
package selnotia.lbbs;

import android.widget.Toast;

import selnotia.net.HttpRequester;

import org.json.JSONObject;

class DeleteKindCallback implements HttpRequester.RequestListener {

	final LbbsMainCardListActivity activity;

	DeleteKindCallback(LbbsMainCardListActivity activity) { this.activity = activity; }

	@Override
	public void onStart() {};

	@Override
	public boolean onFinish(JSONObject ret_json){
		LbbsMainCardListActivity.ChannelAdapter adapter;

		// The adapter is cast to ChannelAdapter before the try block, so the cast is not covered
		// by its catch.
		adapter = (LbbsMainCardListActivity.ChannelAdapter)(activity.kindListView.getAdapter());
		try {
			if (ret_json != null && ret_json.getBoolean("ret")) {

				Toast.makeText(activity, "删除关联频道成功！", Toast.LENGTH_LONG).show();

				// kindList is only changed when both the list and the adapter exist.
				if (activity.kindList != null && adapter != null) {
					activity.kindList.remove(activity.deletingKind);
					adapter.notifyDataSetChanged();
				}

			} else {
				// A null response gives a failure toast with no reason. Otherwise the server's msg
				// is appended.
				String em = "";

				if (ret_json != null) {
					em = "原因：" + ret_json.getString("msg");
				}

				Toast.makeText(activity, "删除关联频道失败！" + em, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onResponse(JSONObject ret_json){
		activity.deleting = false;
		return false;
	}

}
