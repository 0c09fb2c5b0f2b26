/*
 * Parses an address lookup reply into the posting activity's addressList and shares that list
 * through PostSession.itemList. The reply's "result" field holds JSON text that is parsed a second
 * time to reach its "data" array, and each array entry becomes an AddressItem built from its title
 * and address.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;

import selnotia.net.JsonCallback;
import selnotia.fromzjtxpost.AddressItem;
import selnotia.fromzjtxpost.PostSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressResultHandler implements JsonCallback {
		final String tag;
		final PostedNewActivity activity;

		AddressResultHandler(PostedNewActivity activity, String tag) {
			this.activity = activity;
			this.tag = tag;
		}

		@Override
		public void onResult(JSONObject object) {
			Log.e("json:", object + "," + tag);

			try {
				// getString throws if "result" is missing; that and any later parse error are only
				// printed, leaving whatever entries were added before the failure.
				String res = object.getString("result");
				// A JSON null comes back from getString as the text "null", so that text is
				// treated like no result.
				if (res != null && !res.equals("null")) {
					// A fixed first entry is added ahead of the server entries on each successful
					// reply; the list is not cleared here.
					activity.addressList.add(new AddressItem("不显示位置", "未知地址"));
					JSONObject json = new JSONObject(res);

					JSONArray jsonArray = json.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);

						// optString does not throw on absent keys, so an entry lacking title or
						// address is still added.
						String title = jo.optString("title");
						String address = jo.optString("address");
						AddressItem adi = new AddressItem();
						adi.title = title;
						adi.address = address;
						activity.addressList.add(adi);
					}
					PostSession.itemList = activity.addressList;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}
