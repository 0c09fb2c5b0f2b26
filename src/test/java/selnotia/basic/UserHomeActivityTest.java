/*
 * Checks UserHomeActivity. Logged out, it shows a login panel and reloads once a login result
 * arrives. Switching accounts through the account dialog shows the new user. A bound shop shows
 * its name and can be unbound. A shell logout ends both logins and falls back to the device user.
 * Avatar uploads are set or refused. Each test starts from the BasicTestUtil made in setUp, whose
 * executor and settle() run the requests.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.util.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;
import server.ShopRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {
	BasicTestUtil util;

	@Before
	public void setUp() {
		util = new BasicTestUtil();
	}

	/**
	 * Casts the view to TextView, so an id of any other view type throws ClassCastException.
	 */
	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void withoutLoginTheHomeOffersLoginAndReloadsAfterIt() throws Exception {
		UserHomeActivity a = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_home_login_panel).getVisibility());
		a.findViewById(R.id.user_home_login).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login happens before the result is delivered, because the home reloads only when the
		// result arrives.
		String account = BasicTestUtil.loginNew(a).getValue("user-name");
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		util.settle();
		assertEquals(View.GONE, a.findViewById(R.id.user_home_login_panel).getVisibility());
		assertEquals(account, text(a, R.id.user_home_name));
		// A fresh account shows zero for each of the four counts.
		assertEquals("帖子 0  地址 0  订单 0  好友 0", text(a, R.id.user_home_stats));
		assertEquals(View.GONE, a.findViewById(R.id.user_home_loading).getVisibility());
		a.findViewById(R.id.user_home_history).performClick();
		assertEquals(selnotia.sns.UserCsHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchedAccountIsShownAsTheOwnHome() throws Exception {
		BasicTestUtil.loginNew(RuntimeEnvironment.getApplication());
		UserHomeActivity a = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
		util.settle();
		a.findViewById(R.id.user_home_account).performClick();
		// center_btn of the account dialog starts the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.center_btn).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		// Passing the started intent makes the login run through that screen.
		DgcTestUtil.login(login, "13800000001", "123456", util.background::runAll);
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		util.settle();
		// The name now comes from the sample user and replaces the new account's name.
		assertEquals("导游小王", text(a, R.id.user_home_name));
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_home_account).getVisibility());
		a.findViewById(R.id.user_home_card).performClick();
		// The card button passes the sample user's uid.
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void boundShopOpensItsCardAndCanBeUnbound() throws Exception {
		ShopRoutes.open("s9", "湖边茶馆", "北山路1号", "0571-1", "新茶上市", "");
		UserStore store = BasicTestUtil.loginNew(RuntimeEnvironment.getApplication());
		UserBindShopActivity bind = Robolectric.buildActivity(UserBindShopActivity.class).setup().get();
		((TextView) bind.findViewById(R.id.user_bind_shop_id)).setText("s9");
		bind.findViewById(R.id.user_bind_shop_submit).performClick();
		util.settle();
		// Binding stores the shop id in UserStore under bind_shop_id.
		assertEquals("s9", store.getValue("bind_shop_id"));

		UserHomeActivity a = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
		util.settle();
		assertEquals("湖边茶馆", text(a, R.id.user_home_shop_name));
		a.findViewById(R.id.user_home_shop_name).performClick();
		Intent card = shadowOf(a).getNextStartedActivity();
		assertEquals("s9", card.getStringExtra("shop_id"));
		// The card intent carries the shop id and the phone loaded for the bound shop.
		assertEquals("0571-1", card.getStringExtra("shop_phone"));
		a.findViewById(R.id.user_home_unbind_shop).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		util.settle();
		assertEquals(View.GONE, a.findViewById(R.id.user_home_shop_panel).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_home_bind_shop).getVisibility());
		// Unbinding removes the key, so getValue gives null.
		assertNull(store.getValue("bind_shop_id"));
	}

	@Test
	public void logoutOfAShellLoginEndsBothAndFallsBackToTheDeviceUser() throws Exception {
		// The shell login signs in both UserStore and UserPrefs, and the asserts below check that
		// both are cleared.
		DgcTestUtil.shellLogin(null, "13800000001", "123456", util.background::runAll);
		UserStore store = new UserStore(RuntimeEnvironment.getApplication());
		// Unlike LogoutDeviceUserTest, the device user is written straight into UserStore here.
		store.putValue("device_tmp_user_udid", "55", "");
		store.putValue("device_tmp_user_md5", "m55", "");
		UserHomeActivity a = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("user_start", true)).setup().get();
		util.settle();
		a.findViewById(R.id.user_home_account).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertFalse(store.isLogin());
		assertNull(UserPrefs.getInstance().getUserId());
		assertEquals("55", store.getValue("ibg_udid"));
		assertEquals("m55", store.getValue("safe_md5"));
		// Started with user_start true, the home finishes after logout.
		assertTrue(a.isFinishing());
		// A second logout with nobody logged in returns false.
		assertFalse(UserHomeActivity.logout(store));
	}

	@Test
	public void uploadedImageBecomesTheAvatarOthersAreRefused() throws Exception {
		UserStore store = BasicTestUtil.loginNew(RuntimeEnvironment.getApplication());
		UserHomeActivity a = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
		util.settle();
		a.findViewById(R.id.user_home_avatar).performClick();
		assertTrue(a.avatarDialog.isShowing());
		AvatarUploadListener upload = new AvatarUploadListener(a);
		upload.onUploadResult(false, "太大", null);
		// The failure toast ends with the message from the upload result.
		assertEquals("图片上传失败！太大", ShadowToast.getTextOfLatestToast());
		upload.onUploadResult(true, "", "no-such-img");
		util.settle();
		// An id the server does not know is refused, and the toast carries the server's reason.
		assertEquals("设置头像失败！原因：图片不存在", ShadowToast.getTextOfLatestToast());
		// Stores three bytes on the server and returns the new image's id.
		String id = server.ImageRoutes.store(new byte[]{1, 2, 3});
		upload.onUploadResult(true, "", id);
		util.settle();
		// A known id is saved under user-img-id and txId, and the avatar dialog closes.
		assertEquals(id, store.getValue("user-img-id"));
		assertEquals(id, a.txId);
		assertFalse(a.avatarDialog.isShowing());
	}
}
