/*
 * Listener for the user feed-count request that passes message counts and the feed count from the
 * response to the news service.
 */
package selnotia.pindao;

import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

class PindaoNewsFeedCountListener implements HttpRequester.RequestListener {

	final PindaoNewsService service;

	PindaoNewsFeedCountListener(PindaoNewsService service) {
		this.service = service;
	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean onFinish(JSONObject info) {

		Logger.debug(service.TAG, "getUserFeedsCnt-json:" + info);

		// The two message counts are read only when ret is true; a missing key or a wrong type
		// throws, is printed, and leaves those counts unchanged.
		try {
			if (info != null && info.getBoolean("ret")) {

				int newCnt = info.getInt("umsg_new");
				int allCnt = info.getInt("freq_cnt");

				service.updateMsgCount(newCnt, allCnt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The feed count has its own try block, so it is applied even when ret was false or the
		// message counts failed.
		try {
			if (info != null && info.has( "feed_cnt")) {

				int feedCnt = info.getInt("feed_cnt");
				service.updateFeedCount(feedCnt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onResponse(JSONObject info) {
		return false;
	}

}
