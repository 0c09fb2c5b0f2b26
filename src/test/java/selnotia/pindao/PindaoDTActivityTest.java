package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eltevio.dgc.DgcTestUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.basic.UserLoginActivity;
import selnotia.storage.InfoDbHelper;
import server.PindaoChannelRoutes;
import server.PindaoNewsRoutes;

@RunWith(RobolectricTestRunner.class)
public class PindaoDTActivityTest {

	@Test
	public void channelsByNewsAndGroupedByDistance() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		PindaoDGCActivityTest.seedList(c, "17", "d1", "近处", "d2", "远处");
		new InfoDbHelper(c).setSystemInfoValue("gps_lng", "120.15", "");
		new InfoDbHelper(c).setSystemInfoValue("gps_lat", "30.25", "");
		PindaoChannelRoutes.addChannel("d1", "近处", "", 1);
		PindaoChannelRoutes.addChannel("d2", "远处", "", 1);
		PindaoChannelRoutes.addPlace("d1", "近处", 120.151, 30.251);
		PindaoNewsRoutes.addNews("d2", 3, 0);
		PindaoDTActivity a = Robolectric.buildActivity(PindaoDTActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		DgcTestUtil.await(() -> a.displayList.size() == 2 && a.displayList.get(0).newCount == 3
				&& a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 2);
		assertEquals("d2", a.displayList.get(0).id);
		DistanceBucket near = (DistanceBucket) a.listView.getAdapter().getItem(0);
		assertEquals("离我0m", near.label);
		assertEquals("d1", near.channels.get(0).id);
		assertEquals("d2", ((DistanceBucket) a.listView.getAdapter().getItem(1)).channels.get(0).id);

		a.gridView.performItemClick(null, 0, 0);
		assertEquals("d2", shadowOf(a).getNextStartedActivity().getStringExtra("kind_id"));
		assertEquals(0, a.displayList.get(0).newCount);
	}

	@Test
	public void menuPostPanelAndSignedOutTipLeadOn() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		PindaoDGCActivityTest.seedList(c, "", "d3", "湖心");
		PindaoDTActivity a = Robolectric.buildActivity(PindaoDTActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.tipView.getVisibility());
		a.tipView.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, a.tipView.getVisibility());

		a.findViewById(selnotia.tourism.R.id.dt_menu).performClick();
		assertTrue(a.dialog.isShowing());
		a.dialog.findViewById(selnotia.tourism.R.id.dt_menu_tj).performClick();
		Intent tj = shadowOf(a).getNextStartedActivity();
		assertEquals(PindaoTjActivity.class.getName(), tj.getComponent().getClassName());
		assertTrue(tj.getBooleanExtra("user_start", false));

		a.findViewById(selnotia.tourism.R.id.dt_post).performClick();
		assertEquals(View.VISIBLE, a.fastPost.getVisibility());
	}
}
