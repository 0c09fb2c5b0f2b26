/*
 * Request listener for loading the channel info. onResponse parses the returned JSON into the
 * activity's base info, kinds, portals and cards, and stores it in the key-value store. onFinish
 * uses those lists to show or hide each section and to attach adapters. onStart shows the loading
 * view. If the ret flag is false, or the JSON is null, onFinish shows the error view instead.
 */
package selnotia.lbbs;

import android.util.Log;
import android.view.View;

import selnotia.net.HttpRequester;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.util.ViewUtil;

import org.json.JSONObject;

class CardListLoadCallback implements HttpRequester.RequestListener {


	final LbbsMainCardListActivity activity;

	CardListLoadCallback(LbbsMainCardListActivity activity) { this.activity = activity;}

	@Override
	public boolean onFinish(JSONObject ret_json) {

		// contentView is made visible before the result is checked, so it also stays visible in
		// the error branches.
		activity.stopLoading();

		activity.loadingView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);

		try {
			if (ret_json != null && ret_json.getBoolean("ret")) {

				// A section is hidden when its list is null or empty, but its adapter is still
				// attached.
				if (activity.kindList != null && activity.kindList.size() > 0) {
					activity.kindLayout.setVisibility(View.VISIBLE);
				} else {
					activity.kindLayout.setVisibility(View.GONE);
				}

				activity.showKinds();


				if (activity.portalList != null && activity.portalList.size() > 0) {
					activity.portalLayout.setVisibility(View.VISIBLE);
				} else {
					activity.portalLayout.setVisibility(View.GONE);
				}

				activity.portalListView.setAdapter(activity.new PortalAdapter(activity, activity.portalList));
				ViewUtil.fixListViewHeight(activity.portalListView);

				activity.portalListView.setOnItemClickListener(activity.portalItemClickListener);


				if (activity.cardList != null && activity.cardList.size() > 0) {
					activity.cardLayout.setVisibility(View.VISIBLE);
				} else {
					activity.cardLayout.setVisibility(View.GONE);
				}

				activity.cardListView.setAdapter(activity.new CardAdapter(activity, activity.cardList));
				ViewUtil.fixListViewHeight(activity.cardListView);


				activity.showUsers();

			} else {

				// em stays empty when ret_json is null, so the message then has no reason suffix.
				// Otherwise the server's msg is appended.
				String em = "";

				activity.loadingView.setVisibility(View.GONE);

				if (ret_json != null) {
					em = "原因：" + ret_json.getString("msg");
				}

				activity.errorText.setText("无法获取频道资料." + em);

				activity.errorView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

			// Any exception, including a missing ret or msg key, falls back to the error view with
			// no reason.
			activity.loadingView.setVisibility(View.GONE);

			activity.errorText.setText("无法获取频道资料.");

			activity.errorView.setVisibility(View.VISIBLE);

			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onResponse ( JSONObject pjson ) {

		Logger.log(LbbsMainCardListActivity.TAG, "ret-json:" + pjson);

		if (pjson != null) {
			try {
				if (pjson.getBoolean("ret")) {

					activity.parseBaseInfo(pjson);
					activity.parseKinds(pjson);
					activity.parsePortals(pjson);
					activity.parseCards(pjson);

					activity.infoJson = pjson;

					// The cached key marks a JSON that has already been stored, so one that
					// carries it is not written again. The store key is the pindao_info_kv_ string
					// followed by kindId; for example, kindId 42 gives that prefix plus 42.
					if (activity.infoJson != null && !activity.infoJson.has("cached")) {
						activity.infoJson.put("cached", true);

						boolean ret = activity.kvStore.put(activity.getString(R.string.pindao_info_kv_) + activity.kindId,
								activity.infoJson.toString(), "");

						// The save result is logged at error level whether or not the save
						// succeeded.
						Log.e(LbbsMainCardListActivity.TAG, "pjson-save-cache:" + ret);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	@Override
	public void onStart()  {

		// onStart only shows the loading view and hides any earlier error.
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.errorView.setVisibility(View.GONE);
	}


}
