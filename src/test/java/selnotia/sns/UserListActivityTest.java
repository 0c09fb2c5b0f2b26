/*
 * Checks the user search screen. Searching with no keyword brings up a dialog, a search by phone
 * number finds that user with the avatar set after registering, and adding the found user sends a
 * friend request.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.eltevio.dgc.fragment.MeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {
	ShuijiDbHelper db;

	@Before
	public void setUp() {
		StandInServer.start();
		db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Presses one button of the most recent AlertDialog.
	 */
	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void userSearchNeedsAKeywordAndAddingSendsARequest() throws Exception {
		// every registered user is found, named as registered (by phone), with the avatar set since
		SnsTestUtil.register();
		// other is the account just registered, and its avatar is set while that user is still
		// logged in, before the viewer registers.
		String other = SnsTestUtil.account, avatar = MeFragmentTest.newAvatar();
		SnsTestUtil.register();
		UserListActivity a = Robolectric.buildActivity(UserListActivity.class).setup().get();
		// The screen is requesting when it opens, and waiting for that to end keeps the search
		// clicks from overlapping it.
		await(() -> !a.requesting);
		// The input is still empty, so the search shows a dialog instead of searching.
		a.findViewById(R.id.search).performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

		a.searchInput.setText(other);
		a.findViewById(R.id.search).performClick();
		await(() -> a.users != null && a.users.size() == 1);
		assertEquals(other, ((TextView) a.adapter.getView(0, null, a.pullListView).findViewById(R.id.name)).getText().toString());
		assertEquals(avatar, a.rows.get(0).txId);
		a.pullListView.performItemClick(null, a.pullListView.getHeaderViewsCount(), 0);
		press(DialogInterface.BUTTON_POSITIVE);
		// After the request is confirmed, a new dialog appears whose positive button reads 我的名片.
		await(() -> ShadowAlertDialog.getLatestDialog().isShowing()
				&& ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().equals("我的名片"));
	}
}
