package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsUserHomeKindsTest {
	@Test
	public void showsTheForumChannelsOfTheUsersListAndOpensOne() throws Exception {
		StandInServer.start();
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		JSONArray list = new JSONArray()
				.put(new JSONObject().put("id", "hs9").put("kind", "huashuo_pd").put("title", "断桥残雪"))
				.put(new JSONObject().put("id", "f1").put("kind", "comm_fuc").put("title", "天气"));
		JsonRequest.post(ctx.getString(R.string.pindao_save_user_pindaolist_url), "uid", "1",
				"list", new JSONObject().put("list", list).toString());

		LbbsUserHomeActivity a = LbbsUserHomeActivityTest.open("1");
		await(() -> a.kindItems.size() == 1);
		assertEquals("断桥残雪", a.kindAdapter.getItem(0));
		a.kindListView.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("hs9", next.getStringExtra("kind_id"));
		assertEquals("断桥残雪", next.getStringExtra("kind"));
	}
}
