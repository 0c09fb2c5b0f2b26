/*
 * Drives PindaoDTActivity, which shows followed channels in a grid ordered by news and in a list
 * of DistanceBucket entries grouped by distance from a stored GPS position. The first test seeds
 * two channels, stores the device position and gives only one channel a place. The second checks
 * the signed-out tip, the menu dialog and the fast post panel. The third goes from MainActivity
 * through HuashuoMainActivity's dynamic tab to create a channel, which asks for a login first, and
 * then checks the new member list.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.basic.UserStore;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.PindaoNewsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoDTActivityTest {

	@Test
	public void channelsByNewsAndGroupedByDistance() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		PindaoDGCActivityTest.seedList(c, "17", "d1", "近处", "d2", "远处");
		// The device position is stored as strings in the system info table before the activity
		// reads it.
		new InfoDbHelper(c).setSystemInfoValue("gps_lng", "120.15", "");
		new InfoDbHelper(c).setSystemInfoValue("gps_lat", "30.25", "");
		PindaoChannelRoutes.addChannel("d1", "近处", "", 1);
		PindaoChannelRoutes.addChannel("d2", "远处", "", 1);
		// Only d1 gets a place, so it lands in the first bucket, and d2 is expected in the second.
		PindaoChannelRoutes.addPlace("d1", "近处", 120.151, 30.251);
		// d2 alone gets news, 3 items, so it comes first in displayList.
		PindaoNewsRoutes.addNews("d2", 3, 0);
		PindaoDTActivity a = Robolectric.buildActivity(PindaoDTActivity.class).setup().get();
		// Lets delayed main-thread work run before the test waits for both lists to fill.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		DgcTestUtil.await(() -> a.displayList.size() == 2 && a.displayList.get(0).newCount == 3
				&& a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 2);
		assertEquals("d2", a.displayList.get(0).id);
		DistanceBucket near = (DistanceBucket) a.listView.getAdapter().getItem(0);
		assertEquals("离我0m", near.label);
		assertEquals("d1", near.channels.get(0).id);
		assertEquals("d2", ((DistanceBucket) a.listView.getAdapter().getItem(1)).channels.get(0).id);

		// Cell 0 is d2; opening it passes its id as kind_id and clears its news count.
		a.gridView.performItemClick(null, 0, 0);
		assertEquals("d2", shadowOf(a).getNextStartedActivity().getStringExtra("kind_id"));
		assertEquals(0, a.displayList.get(0).newCount);
	}

	@Test
	public void menuPostPanelAndSignedOutTipLeadOn() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// An empty who means no one is logged in, which is why the tip shows.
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
		// A recommend screen opened from the menu is marked as user started.
		assertTrue(tj.getBooleanExtra("user_start", false));

		a.findViewById(selnotia.tourism.R.id.dt_post).performClick();
		assertEquals(View.VISIBLE, a.fastPost.getVisibility());
	}

	@Test
	public void signedOutWithTheDeviceUserTheTipShowsAndCreateAsksToLogInFirst() throws Exception {
		StandInServer.start();
		DgcTestUtil.hostChildActivities();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the device id is stored before moving on to the huashuo tab.
		DgcTestUtil.await(() -> new UserStore(main).getValue("ibg_udid") != null);
		main.findViewById(R.id.main_tab_huashuo).performClick();
		HuashuoMainActivity host = Robolectric.buildActivity(HuashuoMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		host.findViewById(R.id.huashuo_tab_dynamic).performClick();
		// The dynamic tab's content is the local activity manager's current activity.
		PindaoDTActivity dt = (PindaoDTActivity) host.getLocalActivityManager().getCurrentActivity();
		assertEquals(View.VISIBLE, dt.tipView.getVisibility());
		dt.findViewById(R.id.dt_menu).performClick();
		dt.dialog.findViewById(R.id.dt_menu_creator).performClick();
		PindaoHuashuoCreatorActivity creator = Robolectric.buildActivity(PindaoHuashuoCreatorActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) creator.findViewById(R.id.pindao_creator_name)).setText("湖边夜话");
		creator.findViewById(R.id.pindao_creator_submit).performClick();
		// Confirming the dialog leads to a login started for a result; loginNew completes it with
		// that intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		DgcTestUtil.loginNew(shadowOf(creator).getNextStartedActivityForResult().intent, () -> { });
		creator.pickImage();
		// Simulates a successful image upload that returns the id img8.
		new ImageUploadCallback(creator).onUploadResult(true, "", "img8");
		// The second submit runs logged in and with an image, and is expected to finish the
		// creator.
		creator.findViewById(R.id.pindao_creator_submit).performClick();
		DgcTestUtil.await(() -> creator.isFinishing());
		assertEquals("频道创建成功", ShadowToast.getTextOfLatestToast());
		// The new channel's id comes from the creator's result, and opening its member list should
		// show the current user's name first.
		Intent mems = new Intent().putExtra("id", shadowOf(creator).getResultIntent().getStringExtra("kind_id")).putExtra("kind", "huashuo_pd");
		PindaoMemsActivity m = Robolectric.buildActivity(PindaoMemsActivity.class, mems).setup().get();
		DgcTestUtil.await(() -> m.adapter.getCount() > 0);
		assertEquals(new UserStore(main).getValue("user-name"),
				((TextView) m.adapter.getView(0, null, m.listView).findViewById(R.id.name)).getText().toString());
	}
}
