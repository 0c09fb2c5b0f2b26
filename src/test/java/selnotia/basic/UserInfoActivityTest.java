/*
 * Checks UserInfoActivity for a new account that setUp logs in and loads. mode is 0 while viewing
 * and 1 while editing. The edit buttons enable the name field, and save stores the name and sets
 * RESULT_OK. Cancel restores the loaded name, and a blank name is refused and leaves the screen
 * editing. Back returns a cancel flag. Logged out, a dialog leads to a shell login that loads the
 * sample user.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.util.account.LoginManager;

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
public class UserInfoActivityTest {
	BasicTestUtil util;
	UserInfoActivity a;
	EditText name;
	String account;

	@Before
	public void setUp() throws Exception {
		util = new BasicTestUtil();
		account = BasicTestUtil.loginNew(RuntimeEnvironment.getApplication()).getValue("user-name");
		a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Settles so the loaded name is in the field before any test reads it.
		util.settle();
		name = (EditText) a.findViewById(R.id.user_info_name);
	}

	@Test
	public void editedNameIsSavedAndKept() throws Exception {
		assertEquals(account, name.getText().toString());
		// The field is read-only until an edit button is pressed.
		assertFalse(name.isEnabled());
		a.findViewById(R.id.user_info_edit).performClick();
		assertTrue(name.isEnabled());
		name.setText("小王");
		a.findViewById(R.id.user_info_save).performClick();
		util.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Saving returns to view mode and sets the result, which the caller can read as RESULT_OK.
		assertEquals(0, a.mode);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The new name is also saved in UserStore under user-name.
		assertEquals("小王", new UserStore(a).getValue("user-name"));
	}

	@Test
	public void cancelDropsEditsAndAnEmptyNameIsRefused() throws Exception {
		// The title's edit button enters edit mode just as user_info_edit does.
		a.findViewById(R.id.user_info_title_edit).performClick();
		name.setText("");
		a.findViewById(R.id.user_info_cancel).performClick();
		// Cancel puts back the loaded name and returns to view mode.
		assertEquals(account, name.getText().toString());
		assertEquals(0, a.mode);
		a.findViewById(R.id.user_info_edit).performClick();
		name.setText(" ");
		a.findViewById(R.id.user_info_save).performClick();
		util.settle();
		// The refusal toast appears only after settling, and mode stays 1, so the user can correct
		// the name.
		assertEquals("保存失败：昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.mode);
		a.findViewById(R.id.user_info_back).performClick();
		// Back sets a result intent whose cancel extra is true.
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("cancel", false));
	}

	@Test
	public void loginThroughTheShellFromItsDialogLoadsTheUser() throws Exception {
		// With nobody logged in, the next UserInfoActivity shows its login dialog.
		LoginManager.getInstance().logout(a);
		UserInfoActivity b = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Clearing makes the next read return the login intent started by the dialog's positive
		// button.
		shadowOf(b).clearNextStartedActivities();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		util.settle();
		Intent login = shadowOf(b).getNextStartedActivity();
		DgcTestUtil.shellLogin(login, "13800000001", "123456", util.background::runAll);
		shadowOf(b).receiveResult(login, Activity.RESULT_OK, null);
		util.settle();
		// After the result arrives, the screen loads the sample user's name.
		assertEquals("导游小王", ((EditText) b.findViewById(R.id.user_info_name)).getText().toString());
	}
}
