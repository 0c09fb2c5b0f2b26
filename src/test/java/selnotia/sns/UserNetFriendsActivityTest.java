/*
 * Checks that the net-friends screen lists a friend from the server's net list and shows that
 * friend's unread mark. The friend is added for a newly registered viewer before the screen opens.
 */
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

import selnotia.tourism.R;
import server.FriendsRoutes;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserNetFriendsActivityTest {
	@Before
	public void setUp() {
		StandInServer.start();
	}

	@Test
	public void netFriendsAreListed() throws Exception {
		// nf_new is 1 here, and the row is expected to show its unread view as visible.
		FriendsRoutes.add(FriendsRoutes.NET, SnsTestUtil.register(), new JSONObject().put("uid", "1692").put("name", "Fay").put("tx_id", "0").put("nf_new", 1));
		UserNetFriendsActivity a = Robolectric.buildActivity(UserNetFriendsActivity.class).setup().get();
		await(() -> a.adapter != null && a.adapter.getCount() == 1);
		View row = a.adapter.getView(0, null, a.listView);
		assertEquals("Fay", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
	}
}
