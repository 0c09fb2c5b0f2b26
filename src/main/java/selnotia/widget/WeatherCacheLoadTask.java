/*
 * Reads the cached weather string from the database and parses it as JSON.
 */
package selnotia.widget;

import org.json.JSONObject;

class WeatherCacheLoadTask implements Runnable {
	final DGCWeatherLayout layout;

	WeatherCacheLoadTask(DGCWeatherLayout l) {
		layout = l;
	}

	@Override
	public void run() {
		String weather_cache = layout.netHelper.getDbHelper().getSystemInfoValue("weather_cache_key");
		try {
			// If parsing fails, the exception is swallowed, weatherJson keeps its old value, and
			// handleWeather is skipped.
			layout.weatherJson = new JSONObject(weather_cache);
			// cached
			layout.handleWeather(layout.weatherJson);
		} catch (Exception e) {
		}
	}
}
