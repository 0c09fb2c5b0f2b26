/*
 * Enables caching on the net helper, then requests the weather URL with the app kind, GPS
 * longitude, GPS latitude, and address passed as alternating name and value pairs.
 */
package selnotia.widget;

import selnotia.tourism.R;

class WeatherRefreshTask implements Runnable {
	final DGCWeatherLayout layout;

	WeatherRefreshTask(DGCWeatherLayout l) {
		layout = l;
	}

	@Override
	public void run() {
		layout.netHelper.setCacheable(true);
		layout.netHelper
				.request(R.string.dgc_weather2_url,
						new Object[] { "app_kind",
								layout.context.getString(R.string.ibg_kind),
								"gps_lng", layout.gpsLng, "gps_lat",
								layout.gpsLat, "addr", layout.addr });
	}
}
