/*
 * Covers the address list for a logged-in user and for no user. A new account adds an address
 * through UserAddrInfoActivity: an empty save is refused, and a filled save finishes that screen.
 * Its result is fed back to the list, which reloads and shows one entry. A long press followed by
 * confirming deletes it. With nobody logged in, a dialog offers login or leaving.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class UserAddrListActivityTest {
	BasicTestUtil util;

	@Before
	public void setUp() {
		util = new BasicTestUtil();
	}

	@Test
	public void addedAddressIsListedAndCanBeDeleted() throws Exception {
		BasicTestUtil.loginNew(RuntimeEnvironment.getApplication());
		UserAddrListActivity list = Robolectric.buildActivity(UserAddrListActivity.class).setup().get();
		util.settle();
		list.findViewById(R.id.user_addr_list_add).performClick();
		// The add button's intent is reused to build the info screen, so that screen gets the same
		// extras.
		Intent add = shadowOf(list).getNextStartedActivity();
		UserAddrInfoActivity info = Robolectric.buildActivity(UserAddrInfoActivity.class, add).setup().get();
		info.findViewById(R.id.user_addr_info_save).performClick();
		util.settle();
		// An empty address is refused with a toast, and the info screen stays open.
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.user_addr_info_name)).setText("王");
		((EditText) info.findViewById(R.id.user_addr_info_addr)).setText("北山路2号");
		info.findViewById(R.id.user_addr_info_save).performClick();
		util.settle();
		assertTrue(info.isFinishing());
		// Robolectric does not link the two activities, so the info screen's result code is handed
		// back by hand, and the list then reloads.
		shadowOf(list).receiveResult(add, shadowOf(info).getResultCode(), null);
		util.settle();
		ListView lv = (ListView) list.findViewById(R.id.user_addr_list_list);
		assertEquals(1, lv.getCount());
		// Each entry is the name, a space, a newline, then the address.
		assertEquals("王 \n北山路2号", lv.getAdapter().getItem(0));

		// The long-click listener is called directly with no view; its dialog's positive button
		// deletes the entry.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		util.settle();
		assertEquals(0, lv.getCount());
	}

	@Test
	public void withoutLoginADialogOffersLoginOrLeaving() {
		UserAddrListActivity list = Robolectric.buildActivity(UserAddrListActivity.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's posted work runs only once the main looper idles, so that idle must come
		// before the started-activity check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// Both buttons belong to the same dialog: positive starts login, and negative finishes the
		// list screen.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
	}
}
