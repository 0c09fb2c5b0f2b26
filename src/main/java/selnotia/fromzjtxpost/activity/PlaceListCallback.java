/*
 * Parses a nearby-places reply into AddressItem entries on the activity's address list and shares
 * that list through PostSession.itemList. The result field holds a JSON string that is parsed a
 * second time to reach its data array.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import selnotia.net.JsonCallback;
import selnotia.fromzjtxpost.AddressItem;
import selnotia.fromzjtxpost.PostSession;

class PlaceListCallback implements JsonCallback {

    final PostedActivity activity;
    final String logTag;

    PlaceListCallback(PostedActivity activity, String logTag) {
        this.activity = activity;
        this.logTag = logTag;
    }

    @Override
    public void onResult(JSONObject jsonObj) {
        Log.e("json:", jsonObj + "," + logTag);
        try {
            String result = jsonObj.getString("result");
            // A null or literal "null" result stops here, before the fixed first entry is added.
            if (result == null || result.equals("null")) {
                return;
            }
            // A fixed entry goes ahead of the places, so a reply listing three places adds four
            // items.
            activity.addressList.add(new AddressItem("不显示位置", "未知地址"));
            JSONObject obj = new JSONObject(result);
            JSONArray array = obj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String title = json.optString("title");
                String address = json.optString("address");
                AddressItem item = new AddressItem();
                item.title = title;
                item.address = address;
                activity.addressList.add(item);
            }
            PostSession.itemList = activity.addressList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
