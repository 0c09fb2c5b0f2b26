/*
 * Tests the visitors screen of a user's home. A visit is recorded by registering a device for a
 * new uid and asking for uid 1's home info with that uid as udid. The test then checks that the
 * visitor is listed under today and that tapping them opens their home. An unknown user shows the
 * server's reason in the error text.
 */
package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsUserHomeVisitorsActivityTest {
	@Before
	public void setUp() {
		StandInServer.start();
	}

	static LbbsUserHomeVisitorsActivity open(String uid) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LbbsUserHomeVisitorsActivity.class);
		it.putExtra("uid", uid);
		it.putExtra("name", "导游小王");
		// The name extra is fixed to uid 1's name, which the tests do not check.
		return Robolectric.buildActivity(LbbsUserHomeVisitorsActivity.class, it).setup().get();
	}

	@Test
	public void whoOpenedTheHomeIsListedByDayAndOpensTheirHome() throws Exception {
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		// Registering a device yields a fresh uid, so this visitor appears in no earlier visit.
		JSONObject visitor = JsonRequest.post(ctx.getString(R.string.user_device_reg_url), "device", "t");
		// Asking for uid 1's home info with the visitor's uid as udid is what records the visit.
		JsonRequest.post(ctx.getString(R.string.user_home_info_url), "uid", "1", "udid", visitor.getString("uid"));

		LbbsUserHomeVisitorsActivity a = open("1");
		// Waits until the adapter exists and is attached to the list, since the row is built from
		// it next.
		await(() -> a.visitorAdapter != null && a.listView.getAdapter() != null);
		// displayList groups visitors by day, and entry 0 is expected to be today with this
		// visitor first.
		DtInfo today = a.displayList.get(0);
		assertEquals(visitor.getString("uid"), today.members.get(0).userId);
		// Each day's row holds a grid of members. Tapping the first cell opens that member's home
		// with their uid.
		View row = a.visitorAdapter.getView(0, null, a.listView);
		GridView grid = (GridView) row.findViewById(R.id.dt_gridview);
		grid.performItemClick(null, 0, 0);
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsUserHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(visitor.getString("uid"), home.getStringExtra("uid"));
	}

	@Test
	public void anUnknownUserShowsWhyNoVisitorsCame() throws Exception {
		LbbsUserHomeVisitorsActivity a = open("no-such-user");
		// Waits until the error view is shown; its text puts the server's reason after a fixed
		// prefix.
		await(() -> a.errorView.getVisibility() == View.VISIBLE);
		assertEquals("无法获取访客列表.原因：用户不存在", ((TextView) a.findViewById(R.id.lbbs_uvisitors_error_text)).getText().toString());
	}
}
