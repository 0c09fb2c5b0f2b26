/*
 * Loads one channel's info and fills this tab from it. onCreate first replays the cached answer
 * through CardListLoadCallback and then sends the live request, whose answer goes through the same
 * callback. The parse methods turn an answer into the kind, portal, card and user lists held in
 * fields, and the show methods bind those lists to the list views. Follow changes go through the
 * shared PindaoListCache and a broadcast, and screens opened with request code 100 or 2 trigger a
 * reload when they close.
 */
package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.PortalInfo;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;
import selnotia.pindao.UserNetFriendItem;
import selnotia.sns.FeedItem;
import selnotia.storage.ActivityHelper;
import selnotia.storage.InfoDbHelper;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of a channel: its name and intro, linked channels (kinds), links (portals), cards and
 * users, read from the channel info request (kind_id from the intent); a successful answer is
 * cached and shown first next time. Managers (pm above 0) may link and unlink channels; anyone may
 * follow the channel.
 */
public class LbbsMainCardListActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainCardListActivity-TAG";

	/**
	 * Taken from the intent's kind_id; it is part of the cache key in LoadTask and is sent with
	 * the info request and used by getPortalInfo.
	 */
	String kindId = null;
	/**
	 * Starts as the intent's kind extra; parseBaseInfo replaces it with the server's name when the
	 * answer has one.
	 */
	String kindName = null;
	String kindImgId = null;
	String intro = null;
	/**
	 * Server pm value, 0 when the answer lacks it; isManager is true only above 0, so pm 2 makes a
	 * manager and pm -1 does not.
	 */
	int kindPm = 0;
	boolean isManager = false;
	JSONObject infoJson = null;
	ActivityHelper kvStore;
	InfoDbHelper dbHelper;
	ImageManager imageManager;
	PindaoListCache pindaoCache;
	Drawable defaultIconDrawable, attentionDrawable;
	View loadingView, errorView, contentView, kindLayout, portalLayout, cardLayout, followButton, unfollowButton;
	TextView errorText, portalContext;
	ListView kindListView, portalListView, cardListView, userListView;
	/**
	 * Rebuilt by parseKinds for each answer; for a manager, index 0 holds the linking entry, so
	 * server channels start at index 1.
	 */
	List<LbbsNewsActivity.ChannelItem> kindList;
	List<FeedItem> portalList;
	List<JSONObject> cardList;
	List<UserNetFriendItem> userList;
	AdapterView.OnItemClickListener portalItemClickListener = new TeleportItemClickListener(this);
	MyAlertDialog deleteDialog = null;
	HttpRequester netPdRequester = null;
	final DeleteKindCallback netPdDeleteListener = new DeleteKindCallback(this);
	LbbsNewsActivity.ChannelItem deletingKind = null;
	boolean deleting = false;

	/** Images of this screen: the default channel icon scaled to iconSize. */
	class ImageManager extends ImageLoader {
		Bitmap defaultIcon = null;
		final int iconSize;

		ImageManager(Context context, int iconSize) {
			// iconSize is passed as both width and height; onCreate uses 100, which gives 100 by
			// 100.
			super(context, iconSize, iconSize);
			this.iconSize = iconSize;
		}

		Bitmap getBitmap(int resId) { return loadResource(resId); }
	}

	/** Shows the cached channel info (if any) the way a server answer is shown. */
	class LoadTask implements Runnable {
		public void run() {
			// The key is the pindao_info_kv_ string plus the channel id, so each channel has its
			// own entry; with no entry the screen waits for the answer to reload.
			String cached = kvStore.get(getString(R.string.pindao_info_kv_) + kindId);
			if (cached == null) return;
			try {
				// Feeding the cached JSON through onResponse and then onFinish gives cached and
				// live data a single rendering path.
				CardListLoadCallback show = new CardListLoadCallback(LbbsMainCardListActivity.this);
				JSONObject json = new JSONObject(cached);
				show.onResponse(json);
				show.onFinish(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Reloads once the linking or editing screen has closed. */
	class RefreshTask implements Runnable {
		public void run() { reload(); }
	}

	/**
	 * Base adapter for the screen's lists: text(item) chooses the label, so the subclasses
	 * override only that.
	 */
	class ItemAdapter<T> extends ArrayAdapter<T> {
		ItemAdapter(Context context, List<T> items) {
			// A null list becomes an empty one, because ArrayAdapter needs a list to count its
			// rows; an answer without a section then shows an empty list.
			super(context, android.R.layout.simple_list_item_1, items != null ? items : new ArrayList<T>());
		}

		String text(T item) { return String.valueOf(item); }

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// The simple_list_item_1 row is a TextView, and its default toString label is replaced
			// here by text().
			TextView tv = (TextView) super.getView(position, convertView, parent);
			tv.setText(text(getItem(position)));
			return tv;
		}
	}

	class ChannelAdapter extends ItemAdapter<LbbsNewsActivity.ChannelItem> {
		ChannelAdapter(Context context, List<LbbsNewsActivity.ChannelItem> items) { super(context, items); }

		String text(LbbsNewsActivity.ChannelItem item) { return item.name; }
	}

	class PortalAdapter extends ItemAdapter<FeedItem> {
		PortalAdapter(Context context, List<FeedItem> items) { super(context, items); }

		String text(FeedItem item) { return item.title; }
	}

	class CardAdapter extends ItemAdapter<JSONObject> {
		CardAdapter(Context context, List<JSONObject> items) { super(context, items); }

		/**
		 * Cards stay raw JSON; a card without name shows as an empty row.
		 */
		String text(JSONObject item) { return item.optString("name"); }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_main_card_list);
		kindId = getIntent().getStringExtra("kind_id");
		kindName = getIntent().getStringExtra("kind");
		kvStore = new ActivityHelper(this);
		dbHelper = new InfoDbHelper(this);
		imageManager = new ImageManager(this, 100);
		// LoadTask runs synchronously, so the cached answer is rendered before reload sends the
		// live request, and the later answer replaces the lists.
		new CardListInitRunnable(this).run();
		new LoadTask().run();
		reload();
		// Posted rather than run, so these two run only after onCreate has returned.
		handler.post(new LoadKindsRunnable(this));
		handler.post(new ForceSaveCsRunnable(this));
	}

	void initViews() {
		loadingView = findViewById(R.id.lbbs_card_loading);
		errorView = findViewById(R.id.lbbs_card_error);
		errorText = (TextView) findViewById(R.id.lbbs_card_error_text);
		contentView = findViewById(R.id.lbbs_card_content);
		kindLayout = findViewById(R.id.lbbs_card_kind_layout);
		portalLayout = findViewById(R.id.lbbs_card_portal_layout);
		cardLayout = findViewById(R.id.lbbs_card_card_layout);
		kindListView = (ListView) findViewById(R.id.lbbs_card_kinds);
		portalListView = (ListView) findViewById(R.id.lbbs_card_portals);
		cardListView = (ListView) findViewById(R.id.lbbs_card_cards);
		userListView = (ListView) findViewById(R.id.lbbs_card_users);
		portalContext = (TextView) findViewById(R.id.lbbs_card_title);
		errorView.setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.lbbs_card_refresh).setOnClickListener(new RefreshClickListener(this));
		portalContext.setOnClickListener(new ShowIntroClickListener(this));
		findViewById(R.id.lbbs_card_edit).setOnClickListener(new EditClickListener(this));
		findViewById(R.id.lbbs_card_add_net).setOnClickListener(new AddNetPdClickListener(this));
		kindListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		userListView.setOnItemClickListener(new UserItemClickListener(this));
	}

	void reload() {
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new CardListLoadCallback(this));
		// Each call makes a new requester and callback; the uid sent is the device's ibg_udid
		// system value.
		requester.request(R.string.lbbs_pindao_info_url, "kind_id", kindId, "uid", dbHelper.getSystemInfoValue("ibg_udid"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes 100 and 2 lead to a refresh, and the result code is not checked, so
		// closing those screens without a result also reloads; posting runs the reload after this
		// callback returns.
		if (requestCode == 100 || requestCode == 2) handler.post(new ReloadRunnable(this));
	}

	void stopLoading() {
		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * A missing key or a non-array value yields an empty list: {"cards":[{…},{…}]} gives two
	 * objects, while {} gives none.
	 */
	static List<JSONObject> list(JSONObject json, String key) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray arr = json.optJSONArray(key);
		for (int i = 0; arr != null && i < arr.length(); i++) items.add(arr.optJSONObject(i));
		return items;
	}

	void parseBaseInfo(JSONObject json) {
		// When name is absent, the current kindName (the intent's) is kept.
		kindName = json.optString("name", kindName);
		kindImgId = json.optString("img_id");
		intro = json.optString("intro");
		kindPm = json.optInt("pm");
		isManager = kindPm > 0;
	}

	/** Linked channels; a manager's list starts with the entry that links one more. */
	void parseKinds(JSONObject json) {
		List<LbbsNewsActivity.ChannelItem> kinds = new ArrayList<LbbsNewsActivity.ChannelItem>();
		// Reads isManager, so parseBaseInfo must already have run on the same answer.
		if (isManager) {
			LbbsNewsActivity.ChannelItem add = new LbbsNewsActivity.ChannelItem();
			// This entry has no kind_id, unlike the server entries added below.
			add.name = add.kind = "关联频道";
			kinds.add(add);
		}
		for (JSONObject o : list(json, "kinds")) {
			LbbsNewsActivity.ChannelItem item = new LbbsNewsActivity.ChannelItem();
			// One value fills both id and kindId, and the name fills name, kind and title, so
			// either set of fields reads the same.
			item.id = item.kindId = o.optString("kind_id");
			item.name = item.kind = item.title = o.optString("name");
			item.imgId = o.optString("img_id");
			item.icon = defaultIconDrawable;
			kinds.add(item);
		}
		kindList = kinds;
	}

	void parsePortals(JSONObject json) {
		portalList = new ArrayList<FeedItem>();
		for (JSONObject o : list(json, "portals")) {
			FeedItem item = new FeedItem();
			item.title = o.optString("title");
			item.link = o.optString("url");
			item.icon = attentionDrawable;
			// The icon starts as attentionDrawable and is replaced by BitmapLoadCallback only when
			// the portal has img_id; portals without one keep that icon.
			if (o.has("img_id")) imageManager.loadImage(o.optString("img_id"), new BitmapLoadCallback(this, item));
			portalList.add(item);
		}
	}

	void parseCards(JSONObject json) {
		cardList = list(json, "cards");
		userList = new ArrayList<UserNetFriendItem>();
		for (JSONObject o : list(json, "users")) {
			UserNetFriendItem u = new UserNetFriendItem();
			u.userId = o.optString("uid");
			u.nickName = o.optString("name");
			// tx_id is stored unchanged as faceUrl.
			u.faceUrl = o.optString("tx_id");
			userList.add(u);
		}
	}

	void showKinds() {
		kindListView.setAdapter(new ChannelAdapter(this, kindList));
		// Managers' taps go to CardItemClickListener and others' to KindItemClickListener; only
		// managers get the extra first entry.
		kindListView.setOnItemClickListener(isManager ? new CardItemClickListener(this) : new KindItemClickListener(this));
		// The button that links channels shows only for managers.
		findViewById(R.id.lbbs_card_add_net).setVisibility(isManager ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.lbbs_card_title)).setText(kindName);
	}

	void showUsers() {
		// This anonymous subclass labels each user by nickname.
		userListView.setAdapter(new ItemAdapter<UserNetFriendItem>(this, userList) {
			String text(UserNetFriendItem u) { return u.nickName; }
		});
	}

	/** Editing needs a signed-in account on this device, as saving the channel does. */
	boolean canEdit() {
		ShuijiDbHelper db = new ShuijiDbHelper(this);
		String phone = db.getSystemInfoValue("login_phone");
		// Compares two stored system values: a missing login_phone gives false rather than an
		// exception, and any mismatch with ibg_udid also gives false.
		return phone != null && phone.equals(db.getSystemInfoValue("ibg_udid"));
	}

	void prepareFollowViews() {
		followButton = findViewById(R.id.lbbs_card_follow);
		unfollowButton = findViewById(R.id.lbbs_card_unfollow);
		followButton.setOnClickListener(new FollowClickListener(this));
		unfollowButton.setOnClickListener(new FollowClickListener(this));
		// Both buttons share one listener type and start hidden here.
		followButton.setVisibility(View.GONE);
		unfollowButton.setVisibility(View.GONE);
	}

	/** Adds the channel to the user's list, or drops it when followed; a change is saved and announced. */
	void changeFollow(boolean followed, PindaoChannel channel) {
		// Without a cache, nothing changes and nothing is announced.
		if (pindaoCache == null) return;
		// followed selects removal and otherwise the channel is added; a false return stops the
		// method before it saves, broadcasts or shows a toast.
		boolean done = followed ? pindaoCache.removeItem(channel) : pindaoCache.addItem(channel);
		if (!done) return;
		pindaoCache.saveLocalList();
		// Announces the change under the pindao_list_need_refresh action.
		sendBroadcast(new Intent(getString(R.string.pindao_list_need_refresh)));
		Toast.makeText(this, (followed ? "已取消关注：" : "已关注：") + kindName, Toast.LENGTH_SHORT).show();
		// Runs synchronously, so the subscribe view is updated in the same call as the change.
		new UpdateSubscribeViewRunnable(new LoadKindsRunnable(this)).run();
	}

	PortalInfo getPortalInfo() {
		// Uses kindName as it is now, which may be the server's name rather than the intent's.
		return selnotia.cs.CsChannel.createInfo(kindId, kindName);
	}
}
