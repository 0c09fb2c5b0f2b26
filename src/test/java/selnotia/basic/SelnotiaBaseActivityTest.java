/*
 * Checks MyOrderActivity with and without a logged-in user. With nobody logged in, a device user
 * is created and stored, the order request is sent again, and the empty view shows. After the
 * sample login, that user's orders are listed.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class SelnotiaBaseActivityTest {
	@Test
	public void unknownDeviceGetsAUserAndTheRequestIsSentAgain() throws Exception {
		BasicTestUtil util = new BasicTestUtil();
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		util.settle();
		UserStore store = new UserStore(a);
		String udid = store.getValue("ibg_udid");
		assertNotNull(udid);
		// The device user is saved twice: under the plain ibg_udid and safe_md5 keys and under the
		// keys named by string resources, and the two copies must match.
		assertEquals(udid, store.getValue(a.getString(R.string.device_tmp_user_udid)));
		assertEquals(store.getValue("safe_md5"), store.getValue(a.getString(R.string.device_tmp_user_md5)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.my_order_empty).getVisibility());
		// The dialog has closed once the retried request has been answered.
		assertTrue(!a.dialog.isShowing());
	}

	@Test
	public void ordersOfTheLoggedInUserAreListed() throws Exception {
		BasicTestUtil util = new BasicTestUtil();
		BasicTestUtil.loginSample(org.robolectric.RuntimeEnvironment.getApplication());
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		util.settle();
		ListView list = (ListView) a.findViewById(R.id.my_order_list);
		// The item text is the order name, two spaces and the price.
		assertEquals("西湖游船票  ￥55", list.getAdapter().getItem(0));
		assertEquals(View.GONE, a.findViewById(R.id.my_order_empty).getVisibility());
	}
}
