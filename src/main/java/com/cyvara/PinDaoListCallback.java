/*
 * Parses the channel-list JSON for SelectPinDaoActivity into PindaoChannel objects, passes each to
 * the activity's prefs, and publishes the list to the activity and SessionState. The refresh
 * message is sent before SessionState.pindaoList and channelList are assigned, while
 * activity.channels is already filled.
 */
package com.cyvara;

import android.util.Log;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PinDaoListCallback implements PindaoSettings.TjCallback {
		private final SelectPinDaoActivity activity;
		
		PinDaoListCallback(SelectPinDaoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onTjResult(JSONObject json) {
			try {
				// A null response, a false ret or an empty list leaves the activity's lists as
				// they were; an absent key makes getBoolean or getJSONArray throw, and the catch
				// below prints it.
				if (json != null && json.getBoolean("ret")) {
					JSONArray jsonArr = json.getJSONArray("list");
					if (null != jsonArr && jsonArr.length() > 0) {
						PindaoChannel pInfo;
						activity.channels = new ArrayList<PindaoChannel>();
						for (int i = 0; i < jsonArr.length(); i++) {
							pInfo = new PindaoChannel();
							JSONObject tmpJson = jsonArr.getJSONObject(i);
							pInfo.id = tmpJson.getString("id");
							pInfo.imgId = tmpJson.getString("img_id");
							// Every item gets the same fixed kind, while the JSON's own kind field
							// becomes the title.
							pInfo.kind = "huashuo_pd";
							pInfo.title = tmpJson.getString("kind");
							pInfo.json = tmpJson;
							activity.channels.add(pInfo);
							Log.e("pInfo.title", pInfo.title);
							activity.prefs.onChannelUpdate(pInfo);
						}
						activity.dataHandler.sendMessage(activity.dataHandler.obtainMessage(123));
						SessionState.pindaoList = activity.channels;
						activity.channelList = activity.channels;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
