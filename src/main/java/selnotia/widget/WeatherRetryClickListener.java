/*
 * Shows the layout's tip text as a long toast, then requests the weather again.
 */
package selnotia.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class WeatherRetryClickListener implements View.OnClickListener {
	final DGCWeatherLayout layout;
	final Context context;

	WeatherRetryClickListener(DGCWeatherLayout l, Context ctx) {
		layout = l;
		context = ctx;
	}

	@Override
	public void onClick(View v) {
		// Appending an empty string makes a null tipText display as "null" instead of throwing.
		Toast.makeText(context, layout.tipText + "", Toast.LENGTH_LONG)
				.show();
		layout.getWeather();
	}
}
