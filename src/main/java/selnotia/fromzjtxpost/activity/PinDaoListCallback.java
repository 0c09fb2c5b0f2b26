/*
 * Turns a recommendation reply into SelectPinDaoActivity.pindaoList. A new list is built only when
 * the reply is non-null, "ret" is true and "list" has entries; each entry becomes a PindaoChannel
 * with kind fixed to "huashuo_pd" and its raw JSON kept.
 */
package selnotia.fromzjtxpost.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoSettings;

class PinDaoListCallback implements PindaoSettings.TjCallback {
		final SelectPinDaoActivity activity;

		PinDaoListCallback(SelectPinDaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTjResult(JSONObject obj) {

			try {
				// Missing keys throw JSONException; the catch only prints, so pindaoList keeps its
				// old value or, if an entry fails mid-loop, holds only the entries before it.
				if (obj != null && obj.getBoolean("ret")) {
					JSONArray arr = obj.getJSONArray("list");

					if (arr != null && arr.length() > 0) {
						activity.pindaoList = new ArrayList<PindaoChannel>();

						for (int i = 0; i < arr.length(); i++) {
							PindaoChannel p = new PindaoChannel();
							JSONObject pd = arr.getJSONObject(i);
							p.id = pd.getString("id");
							p.imgId = pd.getString("img_id");
							p.kind = "huashuo_pd";
							// The title is taken from the "kind" key.
							p.title = pd.getString("kind");
							p.json = pd;

							activity.pindaoList.add(p);
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
