package selnotia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.net.HttpRequester;
import selnotia.tourism.R;

import org.json.JSONObject;

/**
 * The weather where the user is: setLocation shows the last weather kept in the store at once,
 * then asks the server for fresh weather and keeps that. A failed request shows a tip whose tap
 * tells the reason and asks again.
 */
public class DGCWeatherLayout extends LinearLayout implements HttpRequester.Callback {

	Context context = null;
	HttpRequester netHelper = null;
	final Handler handler = new Handler();

	double gpsLat = 0;
	double gpsLng = 0;
	String addr = "";

	JSONObject weatherJson = null;
	String weatherText = null;
	String tipText = null;

	TextView weatherView = null;
	TextView tipView = null;

	public DGCWeatherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.dgc_weather_layout, this, true);
		weatherView = (TextView) findViewById(R.id.weather_text);
		tipView = (TextView) findViewById(R.id.weather_tip);
		tipView.setOnClickListener(new WeatherRetryClickListener(this, context));
		netHelper = new HttpRequester(context);
		netHelper.setListener(this);
	}

	public void setLocation(double lat, double lng, String address) {
		gpsLat = lat;
		gpsLng = lng;
		addr = address;
		new Thread(new Runnable() {
			@Override
			public void run() {
				new WeatherCacheLoadTask(DGCWeatherLayout.this).run();
				handler.post(new WeatherCacheApplyTask(DGCWeatherLayout.this));
			}
		}).start();
	}

	void getWeather() {
		new WeatherRefreshTask(this).run();
	}

	/** Reads the shown text out of a weather answer; off the main thread, so no views here. */
	void handleWeather(JSONObject json) throws Exception {
		weatherText = json.getString("city") + " " + json.getString("weather") + " " + json.getString("temp");
	}

	void showWeather(JSONObject json) {
		if (json != null && weatherText != null) {
			weatherView.setText(weatherText);
			tipView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean onResponse(JSONObject json) {
		try {
			if (json.getBoolean("ret")) {
				handleWeather(json);
				weatherJson = json;
				netHelper.getDbHelper().saveSystemInfo("weather_cache_key", json.toString(), "");
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		if (json == weatherJson) {
			showWeather(json);
		} else {
			tipText = json.optString("msg", "天气数据有误");
			tipView.setText("天气获取失败，点击重试");
			tipView.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
