/*
 * Stores the returned JSON in activity.data and posts the activity's updater to its handler, so
 * the UI work runs there.
 */
package selnotia.pindao;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class HuashuoCreatorDataCallback implements JsonCallback {
  final PindaoHuashuoCreatorActivity activity;
  HuashuoCreatorDataCallback(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(JSONObject json) {
    activity.data = json;
    activity.handler.post(activity.updater);
  }
}
