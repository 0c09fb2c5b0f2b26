/*
 * Checks the friends' feed screen: a friend's feed shows, the first category's reply is cached and
 * reused, a refresh adds only newer feeds, and a tap opens the feed's portal. openWithFeed
 * registers a viewer, links a friend on the given list, posts a feed as that friend, then opens
 * the screen and waits for the first load.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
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

import selnotia.cs.CsCommunity;
import selnotia.cs.CsUrl;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.FriendsRoutes;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserFeedsActivityTest {
	ShuijiDbHelper db;

	@Before
	public void setUp() {
		StandInServer.start();
		db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
	}

	/** A new user whose friend uid (on list) posted a feed; opens the feeds screen once it has loaded. */
	UserFeedsActivity openWithFeed(String list, String uid, String title, String simple) throws Exception {
		// FriendsRoutes.add links the friend to the newly registered viewer, who is still logged
		// in when the screen opens.
		FriendsRoutes.add(list, SnsTestUtil.register(), new JSONObject().put("uid", uid).put("name", "Eve").put("tx_id", "0"));
		SnsRoutes.addFeed(uid, title, simple, "旅游");
		UserFeedsActivity a = Robolectric.buildActivity(UserFeedsActivity.class).setup().get();
		await(() -> a.adapter != null && !a.loading);
		return a;
	}

	@Test
	public void friendsFeedsShowAndTheFirstCategoryIsCached() throws Exception {
		UserFeedsActivity a = openWithFeed(FriendsRoutes.NET, "1682", "春游", "西湖边");
		await(() -> a.adapter.getCount() == 1);
		assertEquals("春游", a.feeds.get(0).title);
		// Eve has no avatar (tx_id "0"): the default one shows and none is asked for.
		assertSame(a.avatarLoader.defaultAvatar, ((BitmapDrawable) a.feeds.get(0).avatar).getBitmap());
		// The poster is named 用户 followed by the uid, not by the Eve given in the friends list.
		assertEquals("用户1682", ((TextView) a.adapter.getView(0, null, a.listView).findViewById(R.id.name)).getText().toString());
		// The cache write can finish after the list shows, so the test waits for it before opening
		// a second screen.
		await(() -> a.loadCachedJson() != null);

		UserFeedsActivity again = Robolectric.buildActivity(UserFeedsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, again.feeds.size());
		// The second screen fills from the cache, and the feed is stored under feed_id:1 once
		// rather than once per load.
		assertEquals(1, again.cacheDb.getCount("feed_id:1"));
	}

	@Test
	public void refreshPutsOnlyNewerFeedsOnTop() throws Exception {
		UserFeedsActivity a = openWithFeed(FriendsRoutes.GOOD, "1722", "旧", "");
		SnsRoutes.addFeed("1722", "新", "", "旅游");
		a.findViewById(R.id.title_refresh_btn).performClick();
		await(() -> !a.loading);
		// The first refresh finds one feed newer than the one shown and puts it first. The second
		// refresh finds none, and the list keeps both feeds without repeats.
		assertEquals(1, a.newCount);
		assertEquals("新", a.feeds.get(0).title);
		a.findViewById(R.id.title_refresh_btn).performClick();
		await(() -> !a.loading);
		assertEquals(0, a.newCount);
		assertEquals(2, a.feeds.size());
	}

	@Test
	public void tappingAFeedOpensItsPortal() throws Exception {
		UserFeedsActivity a = openWithFeed(FriendsRoutes.NET, "1732", "社群", "");
		await(() -> a.adapter.getCount() == 1);
		// Giving the feed a community URL makes a tap start a screen whose name extra is that
		// community's name.
		a.feeds.get(0).cs = CsUrl.buildUrl(CsCommunity.createInfo("life", "a/b.town"));
		a.adapter.getView(0, null, a.listView).performClick();
		assertEquals("a/b.town", shadowOf(a).getNextStartedActivity().getStringExtra("name"));
	}
}
