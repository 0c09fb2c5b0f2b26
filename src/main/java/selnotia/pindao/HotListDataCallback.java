/*
 * Stores the fetched JSON on the activity, then posts the activity's updater; the assignment must
 * come first because the updater reads hotJson.
 */
package selnotia.pindao;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class HotListDataCallback implements JsonCallback {
  final PindaoHotListActivity activity;
  HotListDataCallback(PindaoHotListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(JSONObject json) {
    activity.hotJson = json;
    activity.handler.post(activity.updater);
  }
}
