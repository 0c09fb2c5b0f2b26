/*
 * Fetches a per-user count from the server, caches it and reports it to a listener. Both
 * constructors first report any positive cached count, so the listener gets a number before the
 * network answers. requestCount sends the kind, the stored device id and the last known location.
 * onFinish stores a positive count and reports it again. The cache key joins a fixed prefix with
 * the stored device id, so each id keeps its own count, and clearCount deletes that entry.
 */
package selnotia.pindao;

import android.content.Context;

import selnotia.storage.ShuijiDbHelper;
import selnotia.net.HttpRequester;
import selnotia.util.Logger;
import selnotia.util.StringUtil;
import selnotia.tourism.R;

import org.json.JSONObject;

public class PindaoTjPdUtil implements HttpRequester.RequestListener {
	public static String TAG = "PindaoTjPdUtil-TAG";

	Context context = null;
	ShuijiDbHelper cache = null;
	HttpRequester requester = null;

	String address = null;

	/**
	 * Coordinates read from the cache by loadLocation before each request; each is 0.0 when its
	 * stored text is not a double.
	 */
	double gpsLng;
	double gpsLat;

	public static interface PindaoTjCountListener {
		public void onCount(int count);
	}

	/**
	 * May be null; every call to it checks for null first.
	 */
	PindaoTjCountListener listener = null;

	public PindaoTjPdUtil(Context context, PindaoTjCountListener listener) {
		this.cache = new ShuijiDbHelper(context);
		this.context = context;

		this.requester = new HttpRequester(cache);
		this.requester.setListener(this);

		this.listener = listener;

		int count = getLocalCount();

		// 首先显示缓存中的数量
		if (count > 0) {
			if (this.listener != null) {
				this.listener.onCount(count);
			}
		}
	}

	/**
	 * Reuses an existing requester and takes its database helper and context. This object is not
	 * set as the requester's listener here, so onFinish runs only if the caller arranges that.
	 */
	public PindaoTjPdUtil(HttpRequester requester, PindaoTjCountListener listener) {
		this.cache = requester.getDbHelper();
		this.context = requester.getDbHelper().getContext();

		this.requester = requester;
		this.listener = listener;

		int count = getLocalCount();

		// 首先显示缓存中的数量
		if (count > 0) {
			if (this.listener != null) {
				this.listener.onCount(count);
			}
		}
	}

	public void requestCount() {
		loadLocation();

		requester.request(R.string.zbt_app_tjpd_cnt_url, "kind",
				context.getString(R.string.ibg_kind), "uid",
				cache.getSystemInfoValue("ibg_udid"), "gps_lng", this.gpsLng,
				"gps_lat", this.gpsLat, "addr", this.address);
	}

	/**
	 * When StringUtil.isInt accepts the cached text it is parsed; otherwise 0 is returned, which
	 * the constructors treat as nothing to report.
	 */
	public int getLocalCount() {
		String Count = cache.getSystemInfoValue("zbt-app-tjpd-cnt:"
				+ cache.getSystemInfoValue("ibg_udid"));
		Logger.debug(TAG, "zbt-app-tjpd-cnt::" + Count);
		return StringUtil.isInt(Count) ? Integer.parseInt(Count) : 0;
	}

	/**
	 * Returns true whatever the delete's outcome.
	 */
	public boolean clearCount() {
		this.cache.deleteSystemInfo("zbt-app-tjpd-cnt:"
				+ cache.getSystemInfoValue("ibg_udid"));
		return true;
	}

	@Override
	public void onStart() {

	}

	@Override
	public boolean onFinish(JSONObject json) {

		try {
			// A null json, a false ret or a missing key ends in the empty catch, and the cache
			// stays as it was.
			if (json != null && json.getBoolean("ret")) {
				int count = json.getInt("cnt");

				// Counts of 0 or below are neither cached nor reported, so an earlier positive
				// cached value stays in place.
				if (count > 0) {
					boolean saved = this.cache.saveSystemInfo("zbt-app-tjpd-cnt:"
							+ cache.getSystemInfoValue("ibg_udid"), count + "",
							"");

					// A failed save is tried once more with the same key and value; the second
					// result is not checked.
					if (!saved) {
						this.cache.saveSystemInfo("zbt-app-tjpd-cnt:"
								+ cache.getSystemInfoValue("ibg_udid"), count
								+ "", "");
					}

					if (listener != null) {
						listener.onCount(count);
					}
				}

				Logger.debug(TAG, "zbt-app-tjpd-cnt::" + count);
			}
		} catch (Exception e) {
		}

		return false;
	}

	@Override
	public boolean onResponse(JSONObject info) {
		return false;
	}

	/**
	 * Reads longitude, latitude and address from the system-info cache; a coordinate falls back to
	 * 0.0, so the request is still sent without a stored position.
	 */
	void loadLocation() {
		String gpsLng = cache.getSystemInfoValue("gps_lng");
		String gpsLat = cache.getSystemInfoValue("gps_lat");

		this.gpsLng = StringUtil.isDouble(gpsLng) ? Double.parseDouble(gpsLng)
				: 0.0;
		this.gpsLat = StringUtil.isDouble(gpsLat) ? Double.parseDouble(gpsLat)
				: 0.0;

		this.address = cache.getSystemInfoValue("loc_addr");
	}

}
