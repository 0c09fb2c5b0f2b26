/*
 * Tests the user home screen. For a known user it waits until both the info load and the feed load
 * are done, then checks the name and the first feed row. For an unknown id it checks the reload
 * view, the error toast, and that the login button starts the login screen while nobody is logged
 * in.
 */
package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.tourism.R;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsUserHomeActivityTest {
	@Before
	public void setUp() {
		StandInServer.start();
	}

	/**
	 * The name extra is "x", while the first test expects the name from the server, so the shown
	 * name must come from the loaded info.
	 */
	static LbbsUserHomeActivity open(String uid) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LbbsUserHomeActivity.class);
		it.putExtra("uid", uid);
		it.putExtra("name", "x");
		return Robolectric.buildActivity(LbbsUserHomeActivity.class, it).setup().get();
	}

	@Test
	public void showsTheUsersNameAndOwnFeeds() throws Exception {
		// The feed is added for uid 1 before the screen opens, so it is the first entry the screen
		// loads.
		SnsRoutes.addFeed("1", "湖边晨跑", "内容", "风景");
		LbbsUserHomeActivity a = open("1");
		// The two flags track the info load and the feed load separately, and both must be done
		// before anything is read.
		await(() -> !a.infoLoading && !a.dataLoading);
		assertEquals("导游小王", ((TextView) a.findViewById(R.id.lbbs_uhome_name)).getText().toString());
		assertEquals("湖边晨跑", a.portalFeeds.get(0).title);
		// The row is built through the list adapter directly to check the title view it fills.
		View row = a.listAdapter.getView(0, null, a.avatarListView);
		assertEquals("湖边晨跑", ((TextView) row.findViewById(R.id.lbbs_uhome_item_title)).getText().toString());
	}

	@Test
	public void unknownUserShowsReloadAndAToastAndLoginIsOffered() throws Exception {
		LbbsUserHomeActivity a = open("no-such-user");
		await(() -> !a.infoLoading);
		// A failed info load leaves the reload view visible, and the toast carries the server's
		// reason.
		assertEquals(View.VISIBLE, a.findViewById(R.id.lbbs_uhome_reload).getVisibility());
		assertEquals("加载失败：用户不存在", ShadowToast.getTextOfLatestToast());
		// nobody is logged in: the login button asks for a login
		a.findViewById(R.id.lbbs_uhome_login).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
