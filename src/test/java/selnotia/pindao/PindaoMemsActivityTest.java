package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoMemsActivityTest {

	/**
	 * Builds the intent with the channel id and kind "huashuo_pd", starts the screen, and settles
	 * so the member request has been answered.
	 */
	PindaoMemsActivity open(String id) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PindaoMemsActivity.class);
		i.putExtra("id", id);
		i.putExtra("kind", "huashuo_pd");
		PindaoMemsActivity a = Robolectric.buildActivity(PindaoMemsActivity.class, i).setup().get();
		PindaoHotListActivityTest.settle();
		return a;
	}

	@Test
	public void listsTheChannelsMembersWithTheirRoleText() throws Exception {
		StandInServer.start();
		// Member "7" is set up differently from "8", and the first row's time text is expected to
		// end with "创建频道", marking that row's member as the channel's creator.
		PindaoChannelRoutes.addMember("m1", "7", "老王", 1, 1500000000L, 0);
		PindaoChannelRoutes.addMember("m1", "8", "小李", 0, 0, 1500000000L);
		PindaoMemsActivity a = open("m1");
		assertEquals(2, a.adapter.getCount());
		// The label is built from the member count: two members give "2位成员".
		assertEquals("2位成员", ((TextView) a.findViewById(R.id.pindao_mems_count)).getText().toString());
		TextView time = (TextView) a.adapter.getView(0, null, a.listView).findViewById(R.id.time);
		assertTrue(time.getText().toString().endsWith("创建频道"));
		// The third member is added only on the server side, so it appears only after the refresh
		// button reloads the list.
		PindaoChannelRoutes.addMember("m1", "9", "阿张", 0, 0, 1500000000L);
		a.findViewById(R.id.pindao_mems_refresh).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(3, a.adapter.getCount());
	}

	@Test
	public void unknownChannelSaysSo() throws Exception {
		StandInServer.start();
		// The id "nope" was never added, so the server has no such channel.
		PindaoMemsActivity a = open("nope");
		assertEquals(0, a.adapter.getCount());
		assertEquals("频道不存在", ShadowToast.getTextOfLatestToast());
	}
}
