package selnotia.widget;

import static com.eltevio.dgc.DgcTestUtil.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import android.text.Spanned;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import selnotia.basic.ShopServiceActivity;
import selnotia.tourism.R;
import selnotia.cs.CsShop;
import selnotia.cs.CsUrl;
import selnotia.cs.ImageHelperHolder;
import server.ShopRoutes;
import server.StandInServer;


@RunWith(RobolectricTestRunner.class)
public class ShopInfoPopWinTest {

	/**
	 * JUnit makes a new instance for each test, so each test builds its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void startServer() {
		StandInServer.start();
	}

	@Test
	public void popupLoadsTheShopAndItsPictureOpensTheServicePage() throws Exception {
		ShopRoutes.open("7018", "湖边茶馆", "西湖路1号", "0571-12345678", "九点开门", "0");
		TextView link = new TextView(activity);
		// The link carries the name "茶馆", while the dialog is expected to show the server's
		// "湖边茶馆", so the popup's data comes from the server.
		link.setText("去 " + CsUrl.buildUrl(CsShop.createInfo("7018", "茶馆")));
		ImageHelperHolder.init(activity);
		// refresh turns the link text into a ClickableSpan; clicking the first span opens the
		// popup dialog.
		ImageHelperHolder.instance.refresh(link);
		((Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
		final TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shop_name);
		// The name arrives with the server reply, so the test waits for it before reading
		// shop_info.
		await(() -> "湖边茶馆".equals(name.getText().toString()));
		String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shop_info)).getText().toString();
		assertTrue(info, info.contains("西湖路1号") && info.contains("0571-12345678"));

		ShadowDialog.getLatestDialog().findViewById(R.id.shop_image).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopServiceActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("湖边茶馆", intent.getStringExtra("shop_name"));
		assertEquals("九点开门", intent.getStringExtra("shop_notice"));
	}

	@Test
	public void unknownShopSaysSo() throws Exception {
		final ShopInfoLayout layout = new ShopInfoLayout(activity);
		layout.setShopId("nope");
		// The failure text is checked only after loading has ended.
		await(() -> !layout.loading);
		assertEquals("无法获取商铺信息！商铺不存在", layout.nameView.getText().toString());
	}
}
