/*
 * Handles tj list requests for PindaoSettings: onStart and onFinish set and clear the static
 * tjLoadStarted flag, onResponse turns a ret true reply into a fresh static list of huashuo_pd
 * channels, and onFinish passes the reply to the settings' callback.
 */
package selnotia.pindao;

import selnotia.net.HttpRequester.RequestListener;
import selnotia.tourism.R;
import selnotia.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

class TjListCallback implements RequestListener {
	final PindaoSettings owner;

	TjListCallback(PindaoSettings settings) {
		this.owner = settings;
	}

	@Override
	public void onStart() {
		PindaoSettings.tjLoadStarted = true;
	}

	@Override
	public boolean onResponse(JSONObject json) {
		Logger.log(owner.logTag, "tj-list-json:" + json);

		try {
			if (json != null && json.getBoolean("ret")) {
				JSONArray jsonArray = json.getJSONArray("list");
				// The old list is replaced before parsing, so an empty array gives an empty list
				// and a parse error leaves only the items read so far.
				PindaoSettings.tjList = new Vector<PindaoChannel>();
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); ++i) {
						PindaoChannel item = new PindaoChannel();
						JSONObject obj = jsonArray.getJSONObject(i);
						item.id = obj.getString("id");
						item.imgId = obj.getString("img_id");
						item.kind = "huashuo_pd";
						// The server's kind field becomes the title, while every entry gets kind
						// huashuo_pd.
						item.title = obj.getString("kind");
						item.json = obj;
						PindaoSettings.tjList.add(item);
					}
				}

				// Saved only when the settings hold a requester; a successful save also sets the
				// net-tjpd-inited marker.
				if (owner.netClient != null) {
					boolean bRet = owner.netClient.getDbHelper().setSystemInfoValue(owner.context.getString(R.string.pindao_tj_list_save_key), json.toString(), "");
					if (bRet) {
						owner.netClient.getDbHelper().setSystemInfoValue("net-tjpd-inited", "yes", "");
						Logger.log(owner.logTag, "save tj_list json success!");
					}
				} else {
					Logger.log(owner.logTag, "save tj_list json failed!");
				}
			}

			// Also true when ret is false, which leaves tjList unchanged; false only after an
			// exception.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onFinish(JSONObject json) {
		PindaoSettings.tjLoadStarted = false;
		if (owner.callback != null) {
			owner.callback.onTjResult(json);
		}

		return true;
	}
}
