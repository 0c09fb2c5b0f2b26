package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.FriendsRoutes;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserNetFriendsActivityTest {
	ShuijiDbHelper db;

	@Before
	public void setUp() {
		StandInServer.start();
		db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
	}

	void at(String uid, String lat, String lng) {
		db.saveSystemInfo("ibg_udid", uid, "");
		db.saveSystemInfo("gps_lat", lat, "");
		db.saveSystemInfo("gps_lng", lng, "");
	}

	@Test
	public void netFriendsAreListed() throws Exception {
		db.saveSystemInfo("ibg_udid", "1691", "");
		FriendsRoutes.add(FriendsRoutes.NET, "1691", new JSONObject().put("uid", "1692").put("name", "Fay").put("tx_id", "0").put("nf_new", 1));
		UserNetFriendsActivity a = Robolectric.buildActivity(UserNetFriendsActivity.class).setup().get();
		await(() -> a.adapter != null && a.adapter.getCount() == 1);
		View row = a.adapter.getView(0, null, a.listView);
		assertEquals("Fay", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
	}
}
