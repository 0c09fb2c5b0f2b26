/*
 * Drives the shop chat end to end. A new customer messages shop s5 from ImShopActivity, and
 * MsgShopActivity lists that conversation. A second new account then binds s5 and sees the
 * customer from UserShopActivity. A further test binds an unknown shop id. Every step that sends a
 * request is followed by util.settle(), so the queued request and its main-thread callback finish
 * before the asserts.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.ShopRoutes;

@RunWith(RobolectricTestRunner.class)
public class ImShopActivityTest {
	/**
	 * Made in setUp, so it becomes BasicTestUtil.current, whose executor loginNew runs.
	 */
	BasicTestUtil util;

	@Before
	public void setUp() {
		util = new BasicTestUtil();
		// Shop s5 must exist on the server before the chat screen or the bind form can refer to
		// it.
		ShopRoutes.open("s5", "断桥面馆", "白堤", "", "片儿川", "");
	}

	@Test
	public void messageToAShopIsSentAndListedForTheUserAndTheShop() throws Exception {
		// The generated account name is kept, because the shop's list later shows it next to the
		// message.
		String customer = BasicTestUtil.loginNew(RuntimeEnvironment.getApplication()).getValue("user-name");
		Intent in = new Intent().putExtra("shop_id", "s5").putExtra("shop_name", "断桥面馆");
		ImShopActivity im = Robolectric.buildActivity(ImShopActivity.class, in).setup().get();
		util.settle();
		EditText input = (EditText) im.findViewById(R.id.im_input);
		// Whitespace-only input is refused with a toast and nothing is sent, which the single list
		// entry later confirms.
		input.setText("  ");
		im.findViewById(R.id.im_send).performClick();
		assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
		input.setText("有位子吗");
		im.findViewById(R.id.im_send).performClick();
		util.settle();
		// A successful send clears the input box.
		assertEquals("", input.getText().toString());
		ListView msgs = (ListView) im.findViewById(R.id.im_list);
		assertEquals(1, msgs.getCount());
		// Each entry is the sender label, a bracketed dd-dd dd:dd time stamp, a newline, then the
		// text.
		assertTrue(((String) msgs.getAdapter().getItem(0)).matches("我 \\[\\d\\d-\\d\\d \\d\\d:\\d\\d\\]\n有位子吗"));
		im.findViewById(R.id.im_refresh).performClick();
		util.settle();
		// Refreshing reloads from the server without duplicating the entry.
		assertEquals(1, msgs.getCount());

		MsgShopActivity box = Robolectric.buildActivity(MsgShopActivity.class).setup().get();
		util.settle();
		assertEquals("断桥面馆：有位子吗", ((ListView) box.findViewById(R.id.msg_shop_list)).getAdapter().getItem(0));

		// The second account becomes the one that binds s5 and reads its customers.
		BasicTestUtil.loginNew(RuntimeEnvironment.getApplication());
		UserBindShopActivity bind = Robolectric.buildActivity(UserBindShopActivity.class).setup().get();
		((TextView) bind.findViewById(R.id.user_bind_shop_id)).setText("s5");
		bind.findViewById(R.id.user_bind_shop_submit).performClick();
		util.settle();
		UserShopActivity shop = Robolectric.buildActivity(UserShopActivity.class).setup().get();
		util.settle();
		assertEquals("断桥面馆", ((TextView) shop.findViewById(R.id.user_shop_name)).getText().toString());
		ListView customers = (ListView) shop.findViewById(R.id.user_shop_list);
		assertEquals(customer + "：有位子吗", customers.getAdapter().getItem(0));
		// Neither button is followed by settle(), so both counts change before any queued request
		// runs: load empties the list and refresh brings the one entry back.
		shop.findViewById(R.id.user_shop_load).performClick();
		assertEquals(0, customers.getCount());
		shop.findViewById(R.id.user_shop_refresh).performClick();
		assertEquals(1, customers.getCount());
	}

	@Test
	public void unknownShopCannotBeBound() throws Exception {
		BasicTestUtil.loginNew(RuntimeEnvironment.getApplication());
		UserBindShopActivity bind = Robolectric.buildActivity(UserBindShopActivity.class).setup().get();
		((TextView) bind.findViewById(R.id.user_bind_shop_id)).setText("nope");
		bind.findViewById(R.id.user_bind_shop_submit).performClick();
		util.settle();
		assertEquals("绑定失败：商铺不存在", ((TextView) bind.findViewById(R.id.user_bind_shop_result)).getText().toString());
		// A failed bind shows the server's reason and makes the retry button visible.
		assertEquals(android.view.View.VISIBLE, bind.findViewById(R.id.user_bind_shop_retry).getVisibility());
	}
}
