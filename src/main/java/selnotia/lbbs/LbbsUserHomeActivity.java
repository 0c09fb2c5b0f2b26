/*
 * Shows another forum user's home, filled by three requests that reload starts through appInfo.
 * The info request feeds showInfo (name, avatar, shop), the channel-list request feeds showKinds,
 * and the feed request sent by refresh feeds showData. The info and feed requests are each guarded
 * by a loading flag; the channel request is sent on every reload. Avatar and image callbacks hand
 * their view work to handler. Feed and channel taps, the shop, login and registration go to
 * listener classes; two buttons open the visitors screen and the user page with uid and name.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.cs.CsPageLink;
import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader;
import selnotia.net.JsonCallback;
import selnotia.sns.FeedItem;
import selnotia.tourism.R;
import selnotia.util.Logger;

/**
 * Another forum user's home: name, avatar and shop from the info request, the user's own feeds
 * from the data request, the forum channels in the user's channel list (its cloud backup). A feed
 * opens the portal page its cs names; buttons open the user's visitors and the user page.
 */
public class LbbsUserHomeActivity extends SelnotiaBaseActivity {
	public static String TAG = "LbbsUserHome-TAG";

	String uid, userName, txId;
	String shopId, shopName, shopImgId, shopAddress, shopNotice, shopPhone;

	/**
	 * showInfo and showData read these without a null check, so each must hold a response before
	 * its method runs.
	 */
	JSONObject infoResult, dataResult;
	/**
	 * Each flag, once set by reload or refresh, stops a second request of the same kind from being
	 * sent.
	 */
	boolean infoLoading = false, dataLoading = false;
	Runnable infoRunnable = new UserHomeLoadRunnable(this);
	Runnable dataRunnable = new UserHomeRefreshRunnable(this);

	List<FeedItem> portalFeeds = new ArrayList<FeedItem>();
	TextView csOwner, nameText, shopText, statusText;
	View headView, reloadButton, loginPanel;
	ListView avatarListView, kindListView;
	/**
	 * Filled in step with kindAdapter, so row i of the channel list is kindItems.get(i).
	 */
	List<LbbsNewsActivity.ChannelItem> kindItems = new ArrayList<LbbsNewsActivity.ChannelItem>();
	ArrayAdapter<String> kindAdapter;
	AvatarAdapter listAdapter;
	ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_user_home);
		uid = getIntent().getStringExtra("uid");
		userName = getIntent().getStringExtra("name");
		txId = getIntent().getStringExtra("tx_id");
		imageLoader = new ImageLoader(this, 64, 64);
		headView = findViewById(R.id.lbbs_uhome_head);
		// taps on the head (name and avatar) do nothing
		headView.setOnClickListener(new UserHomeNoOpClickListener(this));
		nameText = (TextView) findViewById(R.id.lbbs_uhome_name);
		shopText = (TextView) findViewById(R.id.lbbs_uhome_shop);
		statusText = (TextView) findViewById(R.id.lbbs_uhome_status);
		// Both names point to the same view, so text set through either replaces the other's.
		csOwner = statusText;
		reloadButton = findViewById(R.id.lbbs_uhome_reload);
		avatarListView = (ListView) findViewById(R.id.lbbs_uhome_list);
		avatarListView.setOnItemClickListener(new TeleportItemClickListener2(this));
		kindListView = (ListView) findViewById(R.id.lbbs_uhome_kinds);
		// Starts empty; showKinds clears it and adds the channel titles.
		kindAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		kindListView.setAdapter(kindAdapter);
		kindListView.setOnItemClickListener(new UserHomeItemClickListener(this));
		findViewById(R.id.lbbs_uhome_visitors).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openUserScreen(LbbsUserHomeVisitorsActivity.class);
			}
		});
		findViewById(R.id.lbbs_uhome_page).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openUserScreen(LbbsUserPageActivity.class);
			}
		});
		findViewById(R.id.lbbs_uhome_refresh).setOnClickListener(new UserHomeRefreshClickListener(this));
		reloadButton.setOnClickListener(new UserHomeReloadClickListener(this));
		shopText.setOnClickListener(new UserHomeShopClickListener(this));
		loginPanel = findViewById(R.id.lbbs_uhome_login_panel);
		findViewById(R.id.lbbs_uhome_login).setOnClickListener(new UserHomeLoginClickListener(this));
		findViewById(R.id.lbbs_uhome_regist).setOnClickListener(new UserHomeRegisterClickListener(this));
		updateLoginPanel();
		// The name from the intent shows until showInfo replaces it with the server's.
		nameText.setText(userName == null ? "" : userName);
		reload();
	}

	/**
	 * Passes the current userName, which after a successful info load is the server's name rather
	 * than the intent's.
	 */
	void openUserScreen(Class<?> screen) {
		Intent it = new Intent(this, screen);
		it.putExtra("uid", uid);
		it.putExtra("name", userName);
		startActivity(it);
	}

	/** Visitors not logged in are offered login and registration. */
	void updateLoginPanel() {
		// A fresh UserStore is read on each call, so the panel follows the login state at that
		// moment.
		loginPanel.setVisibility(new UserStore(this).isLogin() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result for request 1 refreshes the panel and reloads all three parts.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			updateLoginPanel();
			reload();
		}
	}

	/** The cs string that names this home in the history. */
	String currentCs() {
		// The user's name and uid are appended with dots: with name "Ann" and uid "42", the
		// content gains ".Ann.42" before the URL is built.
		PortalInfo info = CsPageLink.createInfo("他的话说");
		info.content += "." + userName + "." + uid;
		return CsUrl.buildUrl(info);
	}

	/** Loads the info and the feeds again, each unless already loading. */
	void reload() {
		// Hidden before the requests go out; a failed info or feed response shows it again.
		reloadButton.setVisibility(View.GONE);
		if (!infoLoading) {
			infoLoading = true;
			appInfo.request(getString(R.string.user_home_info_url), new UserHomeInfoCallback(this), "uid", uid);
		}
		// Sent on every reload. showKinds clears both lists first, so repeated answers replace the
		// channels instead of piling up.
		appInfo.request(getString(R.string.pindao_get_user_list_url), new JsonCallback() {
			public void onResult(JSONObject json) {
				showKinds(json);
			}
		}, "uid", uid, "ver", 0);
		refresh();
	}

	/** Loads the user's feeds again. */
	void refresh() {
		if (dataLoading) return;
		dataLoading = true;
		statusText.setText("加载中…");
		appInfo.request(getString(R.string.user_feeds_url), new UserHomeDataCallback(this), "uid", uid, "feed_id", 2);
	}

	void showInfo() {
		// On failure the earlier name and shop stay on screen, and the reload button comes back.
		if (!infoResult.optBoolean("ret")) {
			reloadButton.setVisibility(View.VISIBLE);
			Toast.makeText(this, "加载失败：" + infoResult.optString("msg"), Toast.LENGTH_SHORT).show();
			return;
		}
		userName = infoResult.optString("name");
		// A response without img_id keeps the tx_id from the intent.
		txId = infoResult.optString("img_id", txId);
		nameText.setText(userName);
		JSONObject shop = infoResult.optJSONObject("shop");
		// Without a shop object the shop fields keep their earlier values, which start as null, so
		// the shop line stays hidden. With one, optString gives "" for a missing shop_id, which
		// still counts as non-null.
		if (shop != null) {
			shopId = shop.optString("shop_id");
			shopName = shop.optString("shop_name");
			shopImgId = shop.optString("img_id");
			shopAddress = shop.optString("address");
			shopNotice = shop.optString("notice");
			shopPhone = shop.optString("phone");
		}
		shopText.setText(shopName == null ? "" : shopName);
		shopText.setVisibility(shopId == null ? View.GONE : View.VISIBLE);
		imageLoader.loadAvatar(txId, new BackgroundLoader(headView));
		if (shopImgId != null) imageLoader.loadImage(shopImgId, new CoverLoader());
		handler.post(new UserHomeForceSaveRunnable(this));
	}

	/** The forum channels (huashuo_pd) of the user's backed-up channel list. */
	void showKinds(JSONObject json) {
		kindItems.clear();
		kindAdapter.clear();
		JSONObject saved = null;
		try {
			// The list field is itself a JSON string and is parsed a second time. A failed ret or
			// a parse error (logged) both leave saved null, and no channels are shown.
			saved = json.optBoolean("ret") ? new JSONObject(json.optString("list")) : null;
		} catch (Exception e) {
			Logger.log(TAG, "kinds: " + e);
		}
		JSONArray list = saved == null ? null : saved.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			// Only entries of kind huashuo_pd are kept; the rest are skipped.
			if (!"huashuo_pd".equals(o.optString("kind"))) continue;
			LbbsNewsActivity.ChannelItem item = new LbbsNewsActivity.ChannelItem();
			// Both ids come from "id" and both names from "title"; the adapter shows the title.
			item.id = item.kindId = o.optString("id");
			item.kind = item.title = o.optString("title");
			kindItems.add(item);
			kindAdapter.add(item.kind);
		}
	}

	void showData() {
		if (!dataResult.optBoolean("ret")) {
			statusText.setText(dataResult.optString("msg"));
			reloadButton.setVisibility(View.VISIBLE);
			return;
		}
		JSONArray list = dataResult.optJSONArray("list");
		// Cleared only after ret passes, so a failed load leaves the old feeds in place.
		portalFeeds.clear();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			FeedItem f = new FeedItem();
			f.feedId = o.optString("feed_id");
			f.uid = o.optString("uid");
			f.userName = o.optString("user_name");
			f.txId = o.optString("tx_id");
			f.title = o.optString("title");
			f.content = o.optString("content");
			// Unlike the other fields, a missing cs becomes null rather than "".
			f.cs = o.optString("cs", null);
			f.saveTime = o.optLong("save_time");
			portalFeeds.add(f);
			// optString never gives null, so the equals call is safe; tx_id "0" means there is no
			// avatar to load.
			if (!f.txId.equals("0")) imageLoader.loadAvatar(f.txId, new AvatarLoader(this, f));
		}
		statusText.setText(portalFeeds.isEmpty() ? "暂无动态" : "");
		// The first successful load attaches the adapter. Later ones post a notify through
		// handler, because the adapter already reads portalFeeds live.
		if (listAdapter == null) {
			listAdapter = new AvatarAdapter();
			avatarListView.setAdapter(listAdapter);
		} else {
			handler.post(new UserHomeNotifyRunnable(new ListRefresher(this)));
		}
	}

	/** The feeds, each with its author's avatar and its title. */
	class AvatarAdapter extends BaseAdapter {
		/**
		 * Reads the shared list directly, so it follows each clear-and-refill in showData.
		 */
		public int getCount() {
			return portalFeeds.size();
		}

		public Object getItem(int position) {
			return portalFeeds.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled when the list view hands one back; otherwise a new row is
			// inflated.
			View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.lbbs_user_home_item, parent, false);
			// f.avatar stays null until AvatarLoader's runnable sets it, so the row first shows no
			// image.
			FeedItem f = portalFeeds.get(position);
			((ImageView) v.findViewById(R.id.lbbs_uhome_item_avatar)).setImageDrawable(f.avatar);
			((TextView) v.findViewById(R.id.lbbs_uhome_item_title)).setText(f.title);
			return v;
		}
	}

	/** Puts a feed's loaded avatar in place on the UI thread. */
	static class AvatarLoader implements BitmapCallback {
		final LbbsUserHomeActivity outer;
		final FeedItem item;

		AvatarLoader(LbbsUserHomeActivity outer, FeedItem item) {
			this.outer = outer;
			this.item = item;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			// Null bitmaps are dropped; the update goes through outer.handler rather than touching
			// the feed here.
			if (bitmap != null) outer.handler.post(new UserHomeAvatarRunnable(this, bitmap));
		}
	}

	/** Sets the user's loaded avatar as the head's background. */
	class BackgroundLoader implements BitmapCallback {
		final View view;

		BackgroundLoader(View view) {
			this.view = view;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap == null) return;
			// Wrapped as a Drawable so it can serve as the head view's background.
			Drawable d = new BitmapDrawableWrapper(bitmap);
			handler.post(new UserHomeBackgroundRunnable(this, d));
		}
	}

	/** Redraws the feed list. */
	static class ListRefresher {
		final LbbsUserHomeActivity outer;

		ListRefresher(LbbsUserHomeActivity outer) {
			this.outer = outer;
		}
	}

	/** Fetches the shop image ahead into the loader's cache; nothing is shown on arrival. */
	class CoverLoader implements BitmapCallback {
		public void onBitmapLoaded(Bitmap bitmap) {
			// Posts its runnable whether or not a bitmap came back.
			handler.post(new UserHomeEmptyRunnable(this));
		}
	}

	/** Fetches a feed photo ahead into the loader's cache; nothing is shown on arrival. */
	class PhotoLoader implements BitmapCallback {
		/**
		 * Like CoverLoader, posts its runnable even for a null bitmap.
		 */
		public void onBitmapLoaded(Bitmap bitmap) {
			handler.post(new UserHomeIdleRunnable(this));
		}
	}
}
