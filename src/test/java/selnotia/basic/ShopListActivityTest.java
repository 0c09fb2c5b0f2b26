/*
 * Opens shops s7 and s8 and searches with a keyword found only in s7's listing text, so the list
 * holds one entry. Clicking it starts a card intent that carries the address. ShopServiceActivity,
 * given only an id and a name, loads the rest from the server, and its call button starts a tel:
 * intent.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;
import server.ShopRoutes;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {
	@Test
	public void matchingShopOpensItsCardWhichLoadsWhatIsMissing() throws Exception {
		BasicTestUtil util = new BasicTestUtil();
		ShopRoutes.open("s7", "楼外楼", "孤山路30号", "0571-7", "西湖醋鱼", "");
		ShopRoutes.open("s8", "知味观", "仁和路83号", "0571-8", "小笼包", "");
		Intent in = new Intent().putExtra("title", "美食").putExtra("keywords", "醋鱼");
		ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, in).setup().get();
		util.settle();
		ListView lv = (ListView) list.findViewById(R.id.shop_list_list);
		assertEquals(1, lv.getCount());
		// Clicks position 0 with no view, which is enough to run the item listener.
		lv.performItemClick(null, 0, 0);
		Intent card = shadowOf(list).getNextStartedActivity();
		assertEquals("孤山路30号", card.getStringExtra("shop_address"));

		// The intent lacks the address and phone, so the card must fetch them before the asserts.
		Intent brief = new Intent().putExtra("shop_id", "s8").putExtra("shop_name", "知味观");
		ShopServiceActivity shop = Robolectric.buildActivity(ShopServiceActivity.class, brief).setup().get();
		util.settle();
		assertEquals("仁和路83号", ((TextView) shop.findViewById(R.id.shop_service_address)).getText().toString());
		shop.findViewById(R.id.shop_service_call).performClick();
		// The dial intent's data is "tel:" followed by the loaded phone number.
		assertEquals("tel:0571-8", shadowOf(shop).getNextStartedActivity().getData().toString());
	}
}
