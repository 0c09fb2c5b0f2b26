/*
 * Shows the cached weather JSON first, then requests fresh weather.
 */
package selnotia.widget;

class WeatherCacheApplyTask implements Runnable {

	final DGCWeatherLayout layout;

	WeatherCacheApplyTask(DGCWeatherLayout l) {
		layout = l;
	}

	@Override
	public void run() {
		layout.showWeather(layout.weatherJson);
		layout.getWeather();
	}
}
