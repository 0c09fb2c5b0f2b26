package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsNewsActivityTest {
	@Test
	public void listsChannelsFollowsOneAndEntersIt() throws Exception {
		StandInServer.start();
		// Adds channel news77 named "西溪湿地"; only the id and name are checked.
		PindaoChannelRoutes.addChannel("news77", "西溪湿地", "芦苇与船", 3);
		LbbsNewsActivity a = Robolectric.buildActivity(LbbsNewsActivity.class).setup().get();
		// Waits until the first channel list has loaded.
		await(() -> !a.loading);
		int i = 0;
		while (!a.newsItems.get(i).id.equals("news77")) i++;
		LbbsNewsActivity.ChannelItem item = a.newsItems.get(i);
		View row = a.channelAdapter.getView(i, null, a.newsListView);
		assertEquals("西溪湿地", ((TextView) row.findViewById(R.id.lbbs_news_item_name)).getText().toString());
		// The row's action view is expected to be hidden.
		assertEquals(View.GONE, row.findViewById(R.id.lbbs_news_item_action).getVisibility());

		// following puts it in the user's channel list; the default list is over the minimum (2),
		// so unfollowing takes it out again
		CheckBox box = (CheckBox) row.findViewById(R.id.lbbs_news_item_subscribe);
		// selected flips with each click and tracks the store: true and present after the first
		// click, false and absent after the second.
		assertFalse(item.selected);
		box.performClick();
		assertTrue(item.selected);
		assertTrue(a.store.findPosition("news77", "huashuo_pd") >= 0);
		box.performClick();
		assertFalse(item.selected);
		assertTrue(a.store.findPosition("news77", "huashuo_pd") < 0);

		// a tapped row (below the pull header) enters the channel
		a.newsListView.performItemClick(null, i + a.newsListView.getHeaderViewsCount(), 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsMainCardListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("news77", next.getStringExtra("kind_id"));
		// the news channel is one of the forum's channels
		LbbsMainCardListActivity cards = Robolectric.buildActivity(LbbsMainCardListActivity.class, next).setup().get();
		// Waits for either outcome, so a failed load ends the wait at once; the next line then
		// requires the load to have succeeded.
		await(() -> cards.portalListView.getAdapter() != null || cards.errorView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cards.errorView.getVisibility());
		assertEquals("西溪湿地", ((TextView) cards.findViewById(R.id.lbbs_card_title)).getText().toString());
	}
}
