/*
 * Checks that DGCWeatherLayout shows the server's weather for a located city. A second layout with
 * no usable location must show the weather kept from the first. Every test starts the server
 * first, and await polls because the weather request completes asynchronously.
 */
package selnotia.widget;

import static com.eltevio.dgc.DgcTestUtil.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.WeatherRoutes;

@RunWith(RobolectricTestRunner.class)
public class DGCWeatherLayoutTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void startServer() {
		StandInServer.start();
	}

	@Test
	public void weatherIsShownThenKeptForTheNextStart() throws Exception {
		// The server returns city, condition and temperature range, which the view joins with
		// single spaces.
		WeatherRoutes.set("杭州", "阴", "12~20℃");
		final DGCWeatherLayout weather = new DGCWeatherLayout(activity, null);
		weather.setLocation(30.2, 120.1, "杭州市西湖区");
		await(() -> weather.weatherView.getText().length() > 0);
		assertEquals("杭州 阴 12~20℃", weather.weatherView.getText().toString());

		final DGCWeatherLayout next = new DGCWeatherLayout(activity, null);
		// Zero coordinates and an empty address give nothing to look up, so the text must come
		// from what the first layout kept.
		next.setLocation(0, 0, "");
		await(() -> next.weatherView.getText().length() > 0);
		assertEquals("杭州 阴 12~20℃", next.weatherView.getText().toString());
		// The tip only becomes visible after the kept weather is shown, so it is awaited before
		// the click.
		await(() -> next.tipView.getVisibility() == View.VISIBLE);
		next.tipView.performClick();
		assertEquals("没有该地的天气：", ShadowToast.getTextOfLatestToast());
	}
}
