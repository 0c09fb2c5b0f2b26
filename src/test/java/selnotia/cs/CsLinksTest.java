package selnotia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.eltevio.dgc.activity.SectionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.HuashuoMainPageActivity;
import selnotia.tourism.HuashuoNearbyFeedsActivity;
import selnotia.tourism.HuashuoShequnMainActivity;
import selnotia.tourism.HuashuoShequnNearbyActivity;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class CsLinksTest {

	@Test
	public void communityLinkInTextOpensTheCommunityPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView view = new TextView(activity);
		CsParser parser = new CsParser(activity);
		// Only registered handlers are linked, so the community kind is registered first.
		parser.register(new CsCommunity());
		String url = CsUrl.buildUrl(CsCommunity.createInfo("life", "a/b.town"));
		Spanned text = (Spanned) parser.linkify(view, "see " + url + " now");
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		// Exactly one span: the surrounding words stay plain text.
		assertEquals(1, spans.length);
		spans[0].onClick(view);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("a/b.town", intent.getStringExtra("name"));
		assertEquals("life", intent.getStringExtra("app_kind"));
		HuashuoShequnMainActivity page = Robolectric.buildActivity(HuashuoShequnMainActivity.class, intent).setup().get();
		// The community page shows the app_kind it was started with.
		assertEquals("life", ((TextView) page.findViewById(R.id.huashuo_page_text)).getText().toString());
	}

	@Test
	public void pageChannelAndFunctionLinksOpenTheirScreens() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// refresh below goes through ImageHelperHolder.instance, which init sets.
		ImageHelperHolder.init(activity);
		// Each row pairs a link's info with the activity its click must start.
		Object[][] links = {{CsPageLink.createInfo("推荐关注"), HuashuoMainActivity.class},
				{CsPageLink.createInfo("附近的社群"), HuashuoShequnNearbyActivity.class},
				{CsPageLink.createInfo("附近的动态"), HuashuoNearbyFeedsActivity.class},
				{new PortalInfo("常用功能", "4", "话说"), HuashuoMainPageActivity.class},
				{CsChannel.createInfo("1818", "湖畔"), SectionMainActivity.class}};
		for (Object[] link : links) {
			TextView view = new TextView(activity);
			view.setText("看 " + CsUrl.buildUrl((PortalInfo) link[0]));
			ImageHelperHolder.instance.refresh(view);
			((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
		}
		TextView gone = new TextView(activity);
		// Id 99 has a link built for it but no screen, so the click only shows a toast.
		gone.setText("看 " + CsUrl.buildUrl(new PortalInfo("常用功能", "99", "无")));
		ImageHelperHolder.instance.refresh(gone);
		((Spanned) gone.getText()).getSpans(0, gone.length(), ClickableSpan.class)[0].onClick(gone);
		assertEquals("该内容已不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void urlsWithoutIdOrOfUnknownTypeFindNoPage() {
		PortalInfo info = new PortalInfo();
		// An empty id in a parsed URL is read back as "-1".
		CsUrl.parseUrl("cs://社群/x.y//", info);
		assertEquals("社群", info.type);
		assertEquals("-1", info.id);
		// A link cannot be built for an empty id, so buildUrl gives null.
		assertNull(CsUrl.buildUrl(new PortalInfo("社群", "", "x")));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CsParser parser = new CsParser(activity);
		parser.register(new CsCommunity());
		// An unregistered kind gives null even though the URL parses.
		assertNull(parser.findPage(new TextView(activity), "cs://nokind.3/x.y//"));
		assertFalse(parser.findPage(new TextView(activity), "cs://社群.0/x.y//") == null);
	}
}
