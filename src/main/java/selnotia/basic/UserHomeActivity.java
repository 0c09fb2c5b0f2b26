/*
 * Drives the own user page from UserStore and three independent requests. reloadHome reads the
 * login, name and avatar id from the store and redraws with updateUserView. When logged in, it
 * calls fetchData, which sends the info, stats and visits requests, each guarded by its own
 * loading flag, and their answers land in showInfo, showHome and showExtra. showInfo also
 * refreshes the bound shop fields and writes bind_shop_id back to the store. Only unbinding goes
 * through send, so processResponse treats a true ret as a finished unbind and fetches again.
 */
package selnotia.basic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.tourism.R;
import selnotia.widget.ImageUploadLayout;
import selnotia.widget.MyAlertDialog;

/**
 * The logged-in user's home (other users' homes are LbbsUserHomeActivity): name and avatar, the
 * shop bound to the account, the counts of posts, addresses, orders and friends, and the visits.
 * It asks to log in or register when no one is logged in. Info, stats and visits load as three
 * requests.
 */
public class UserHomeActivity extends SelnotiaBaseActivity {
	UserStore userStore;
	/**
	 * Set in onCreate to the same object as userStore, not a second store.
	 */
	UserStore localStore;
	String uid = null;
	String userName = null;
	String txId = null;
	boolean userStart = false;
	/**
	 * The bound shop; a null shopId means no shop, which shows the bind button instead of the shop
	 * panel.
	 */
	String shopId, shopName, shopImgId, shopAddress, shopNotice, shopPhone;

	JSONObject infoJson, homeJson, extraJson;
	/**
	 * Each flag is set when its request starts, and fetchData skips any request whose flag is
	 * still set.
	 */
	boolean infoLoading = false, homeLoading = false, extraLoading = false;
	Runnable infoLoadedRunnable = new HomeInfoLoadedRunnable(this);
	Runnable homeLoadedRunnable = new HomeContentRefreshRunnable(this);
	Runnable extraLoadedRunnable = new HomeExtraLoadedRunnable(this);

	View loadingView, loginPanel, userPanel, shopPanel, bindShopButton, reloadButton;
	TextView nameText, statsText, extraText, shopNameText;
	Dialog avatarDialog = null;
	ImageUploadLayout avatarLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_home);
		userStore = new UserStore(this);
		localStore = userStore;
		userStart = getIntent().getBooleanExtra("user_start", false);
		loadingView = findViewById(R.id.user_home_loading);
		loginPanel = findViewById(R.id.user_home_login_panel);
		userPanel = findViewById(R.id.user_home_user_panel);
		shopPanel = findViewById(R.id.user_home_shop_panel);
		bindShopButton = findViewById(R.id.user_home_bind_shop);
		reloadButton = findViewById(R.id.user_home_reload);
		nameText = (TextView) findViewById(R.id.user_home_name);
		statsText = (TextView) findViewById(R.id.user_home_stats);
		extraText = (TextView) findViewById(R.id.user_home_extra);
		shopNameText = (TextView) findViewById(R.id.user_home_shop_name);
		findViewById(R.id.user_home_back).setOnClickListener(new FinishIfUserStartClickListener(this));
		findViewById(R.id.user_home_refresh).setOnClickListener(new HomeRefreshClickListener(this));
		reloadButton.setOnClickListener(new HomeReloadClickListener(this));
		statsText.setOnClickListener(new HomeFetchClickListener(this));
		findViewById(R.id.user_home_login).setOnClickListener(new HomeLoginClickListener(this));
		findViewById(R.id.user_home_regist).setOnClickListener(new HomeRegistClickListener(this));
		findViewById(R.id.user_home_account).setOnClickListener(new AccountManageClickListener(this));
		findViewById(R.id.user_home_avatar).setOnClickListener(new AvatarClickListener(this));
		findViewById(R.id.user_home_dynamic).setOnClickListener(new DynamicTabClickListener(this));
		findViewById(R.id.user_home_friend).setOnClickListener(new FriendTabClickListener(this));
		findViewById(R.id.user_home_friends).setOnClickListener(new FriendsTabClickListener(this));
		findViewById(R.id.user_home_lbbs).setOnClickListener(new LbbsHomeClickListener(this));
		findViewById(R.id.user_home_card).setOnClickListener(new UserHomeCardClickListener(this));
		findViewById(R.id.user_home_history).setOnClickListener(new CsHistoryClickListener(this));
		findViewById(R.id.user_home_addr).setOnClickListener(new OpenAddrListClickListener(this));
		findViewById(R.id.user_home_order).setOnClickListener(new OpenOrderClickListener(this));
		findViewById(R.id.user_home_msg_shop).setOnClickListener(new OpenMsgShopClickListener(this));
		findViewById(R.id.user_home_shop).setOnClickListener(new OpenShopClickListener(this));
		shopNameText.setOnClickListener(new ShopServiceClickListener(this));
		findViewById(R.id.user_home_unbind_shop).setOnClickListener(new UnbindShopClickListener(this));
		bindShopButton.setOnClickListener(new BindShopClickListener(this));
		reloadHome();
	}

	/** Shows whoever is logged in now and loads the home; without a login it shows the login panel. */
	void reloadHome() {
		// ibg_udid is ignored unless isLogin is true, so a null uid means the login panel shows
		// and nothing is fetched.
		uid = userStore.isLogin() ? userStore.getValue("ibg_udid") : null;
		userName = userStore.getValue("user-name");
		txId = userStore.getValue("user-img-id");
		updateUserView();
		if (uid != null) fetchData();
	}

	void updateUserView() {
		boolean shown = uid != null;
		loginPanel.setVisibility(shown ? View.GONE : View.VISIBLE);
		userPanel.setVisibility(shown ? View.VISIBLE : View.GONE);
		nameText.setText(userName == null ? "" : userName);
		// shopId is only set by showInfo (and cleared by resetUser), so the bind button shows
		// until the first info answer.
		shopPanel.setVisibility(shopId != null ? View.VISIBLE : View.GONE);
		bindShopButton.setVisibility(shopId == null ? View.VISIBLE : View.GONE);
		shopNameText.setText(shopName == null ? "" : shopName);
	}

	/** Sends the info, stats and visits requests that are not already running. */
	void fetchData() {
		if (uid == null) return;
		reloadButton.setVisibility(View.GONE);
		if (!infoLoading) {
			infoLoading = true;
			// Only the info request shows the loading view; the stats and visits requests run
			// without it.
			loadingView.setVisibility(View.VISIBLE);
			// appInfo.request puts udid and md5 in front of the pairs, so each call sends the
			// store's current user along with the shown uid.
			appInfo.request(getString(R.string.user_home_info_url), new HomeInfoCallback(this), "uid", uid);
		}
		if (!homeLoading) {
			homeLoading = true;
			appInfo.request(getString(R.string.user_home_stats_url), new HomeStatsCallback(this), "uid", uid);
		}
		if (!extraLoading) {
			extraLoading = true;
			appInfo.request(getString(R.string.user_home_extra_url), new HomeExtraCallback(this), "uid", uid);
		}
	}

	void showInfo(JSONObject json) {
		if (!json.optBoolean("ret")) {
			// A failed info answer shows the reload button; fetchData hides it again before
			// resending.
			reloadButton.setVisibility(View.VISIBLE);
			Toast.makeText(this, "加载失败：" + json.optString("msg"), Toast.LENGTH_SHORT).show();
			return;
		}
		userName = json.optString("name");
		txId = json.optString("img_id");
		JSONObject shop = json.optJSONObject("shop");
		// A missing shop object means no bound shop, and every shop field becomes null.
		shopId = shop == null ? null : shop.optString("shop_id");
		shopName = shop == null ? null : shop.optString("shop_name");
		shopImgId = shop == null ? null : shop.optString("img_id");
		shopAddress = shop == null ? null : shop.optString("address");
		shopNotice = shop == null ? null : shop.optString("notice");
		shopPhone = shop == null ? null : shop.optString("phone");
		// Written on every successful info answer, also when shopId is null.
		userStore.putValue("bind_shop_id", shopId, "");
		updateUserView();
	}

	void showHome() {
		if (!homeJson.optBoolean("ret")) return;
		// optInt gives 0 for missing counts, e.g. an answer with only post_cnt 3 shows 帖子 3  地址 0
		// 订单 0  好友 0.
		statsText.setText("帖子 " + homeJson.optInt("post_cnt") + "  地址 " + homeJson.optInt("addr_cnt")
				+ "  订单 " + homeJson.optInt("order_cnt") + "  好友 " + homeJson.optInt("friend_cnt"));
	}

	void showExtra(JSONObject json) {
		if (json.optBoolean("ret")) extraText.setText("访客 " + json.optInt("visit_cnt"));
	}

	/** Sets the uploaded image as the avatar. */
	void setAvatar(String id) {
		// Goes through HttpRequester with safe_md5 as the token, not through appInfo, so the
		// udid/md5 pair is not added.
		HttpRequester req = new HttpRequester(this);
		req.setListener(new SetAvatarCallback(this, id));
		req.request(R.string.dgc_avatar_set_url, "token", userStore.getValue("safe_md5"), "img_id", id);
	}

	void showAvatarDialog() {
		// Only offered to a logged-in user; the dialog and its ImageUploadLayout are built once
		// and reused on later taps.
		if (uid == null) return;
		if (avatarDialog == null) {
			avatarLayout = new ImageUploadLayout(this);
			avatarLayout.setUploadCallback(new AvatarUploadListener(this));
			avatarDialog = new Dialog(this);
			avatarDialog.setTitle("设置头像");
			avatarDialog.setContentView(avatarLayout);
		}
		avatarDialog.show();
	}

	void confirmLogout() {
		MyAlertDialog dialog = MyAlertDialog.create(this);
		dialog.setTitle("退出登录").setContentText("确定退出当前帐号？")
		.setButtonWithText("退出", 1, new LogoutClickListener(this));
		dialog.show();
	}

	/** Ends the login kept in the store (LoginManager.logout ends the shell's too); false when no one is logged in. */
	public static boolean logout(UserStore store) {
		// Deletes the same six keys whether each is set or not; nothing is sent to the server
		// here.
		if (!store.isLogin()) return false;
		for (String key : new String[]{"ibg_udid", "safe_md5", "login_phone", "user-name", "user-img-id", "bind_shop_id"}) {
			store.deleteSystemInfo(key);
		}
		return true;
	}

	/** Forgets the shown user: the own home without a login. */
	void resetUser() {
		uid = null;
		userName = null;
		txId = null;
		// The chained assignment sets all six shop fields to null, so updateUserView hides the
		// shop panel.
		shopId = shopName = shopImgId = shopAddress = shopNotice = shopPhone = null;
		statsText.setText("");
		extraText.setText("");
		updateUserView();
	}

	void unbindShop() {
		// Sent with no extra pairs; the udid and md5 added by appInfo.request identify the
		// account.
		send(R.string.user_unbind_shop_url);
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		// Only unbindShop uses send on this screen, so a true ret is an unbind; fetchData then
		// reloads the info so showInfo can redraw the shop panel.
		if (json.optBoolean("ret")) {
			Toast.makeText(this, "已解绑商铺", Toast.LENGTH_SHORT).show();
			fetchData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The upload layout sees the result first; when it takes it, the home is not reloaded.
		if (avatarLayout != null && avatarLayout.onImageResult(requestCode, resultCode, data)) return;
		// Any other RESULT_OK re-reads the store through reloadHome, which picks up a new login.
		if (resultCode == RESULT_OK) reloadHome();
	}

	/** The avatar opens the upload dialog on the own home. */
	static class AvatarClickListener implements View.OnClickListener {
		final UserHomeActivity activity;
		AvatarClickListener(UserHomeActivity a){activity = a;}
		@Override
		public void onClick(View v) {
			activity.showAvatarDialog();
		}
	}
}
