/*
 * Shows a channel's profile header above one of four paged lists, and lets managers act on members
 * and linked channels. The posts tab has its own path: loadData requests a page, the reply lands
 * in resultJson, parseResult turns it into posts and an adapter, and updateViews shows them. The
 * other tabs go through loadTab, share loadedPage, nextPage and requesting, and use one callback
 * per tab. refresh resets only the shown tab, while reload also clears the other tabs and reloads
 * the profile.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.PortalInfo;
import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequest;
import selnotia.net.HttpRequester;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;
import selnotia.pindao.UserNetFriendAdapter;
import selnotia.pindao.UserNetFriendItem;
import selnotia.storage.ActivityHelper;
import selnotia.storage.InfoDbHelper;
import selnotia.storage.ShuijiDbHelper;
import selnotia.sns.FeedItem;
import selnotia.tourism.R;
import selnotia.widget.CSShareLayout;
import selnotia.widget.LoadingStatusLayout;
import selnotia.widget.MyAlertDialog;

/**
 * A channel's page (kind_id, kind from the intent): its profile over its lists, one shown at a
 * time: feeds (tab 0), posts (tab 1), members (tab 2) and linked channels (tab 3), each a page at a
 * time. Managers give and take the manager role and drop linked channels.
 */
public class LbbsMainActivity extends SelnotiaBaseActivity implements CSShareLayout.ShareSource,
		LbbsNewsActivity.ChannelListAdapter.ChannelItemActionListener {
	public static final String TAG = "LbbsMainActivity-TAG";

	String kindId, kindName, kindImgId, phoneUid;
	/**
	 * Manager level from the profile's pm field; any value above 0 sets isOwner.
	 */
	int permission = 0;
	boolean isOwner = false;
	JSONObject pindaoInfo = null;
	ActivityHelper kvStore;
	PindaoListCache followStore;
	ImageLoader userIconLoader, channelImageLoader;
	Drawable defaultAvatar, addRelationIcon;
	View loadingView, errorLayout;
	TextView errorText, relatedCountText;
	ListView listView;
	ListFooter listFooter, footerView;
	BaseAdapter listAdapter;
	/**
	 * 0 is feeds, 1 is posts, 2 is members and 3 is linked channels; the screen opens on posts.
	 */
	int currentTab = 1;
	/**
	 * Paging for tabs 0, 2 and 3; a nextPage below 0 stops further loads.
	 */
	int loadedPage = 0, nextPage = 0;
	final int pageSize = 20;
	/**
	 * requesting blocks overlapping tab loads. refreshPending is set in onActivityResult and acted
	 * on in onResume.
	 */
	boolean requesting = false, refreshing = false, refreshPending = false;

	final List<BbsPost> posts = new ArrayList<BbsPost>();
	BaseAdapter postAdapter;
	/**
	 * Next post page to ask for; parseResult sets -2 after a short page, and loadData then stops.
	 */
	int postPage = 0;
	/**
	 * loading blocks overlapping post loads. loadingMore decides whether a failure goes to the
	 * footer or to the full error layout.
	 */
	boolean loading = false, loadingMore = false;
	JSONObject resultJson;
	final Runnable updateRunnable = new MainRefreshRunnable(this);

	ArrayList<FeedItem> feedList;
	FeedListAdapter feedAdapter;

	ArrayList<UserNetFriendItem> memberList;
	UserNetFriendAdapter memberAdapter;
	final AdapterView.OnItemClickListener memberItemClickListener = new UserHomeItemClick(this);
	HttpRequester memberManageRequester;
	UserNetFriendItem selectedMember;
	String actionName = "";

	ArrayList<LbbsNewsActivity.ChannelItem> relatedChannels;
	LbbsNewsActivity.ChannelListAdapter relatedAdapter;
	final AdapterView.OnItemClickListener relatedItemClickListener = new NewsItemClick(this);
	/**
	 * The activity itself, which answers a linked channel's delete button in onChannelAction.
	 */
	final LbbsNewsActivity.ChannelListAdapter.ChannelItemActionListener channelActionListener = this;
	HttpRequester relationRequester;
	LbbsNewsActivity.ChannelItem deletingChannel;

	/** The list footer: loading, a message, or hidden; a tap on a message loads again. */
	class ListFooter extends LoadingStatusLayout {
		ListFooter() {
			super(LbbsMainActivity.this);
			setRefreshListener(new MainRetryClickListener(LbbsMainActivity.this));
		}

		void hide() { hideLoading(); }

		void showMessage(String msg) { showError(msg); }
	}

	/** Redraws whatever list is shown. */
	class ListRefresher {
		final LbbsMainActivity activity = LbbsMainActivity.this;

		void refresh() {
			// Unwraps the header and footer wrapper to reach the adapter actually shown; an
			// adapter that is not a BaseAdapter leaves listAdapter null. The notify is posted to
			// the handler instead of being done here.
			ListAdapter a = listView.getAdapter();
			if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
			listAdapter = a instanceof BaseAdapter ? (BaseAdapter) a : null;
			handler.post(new NotifyAdapterRunnable(this));
		}
	}

	/** A post author's avatar arrived: shown in the post list. */
	class PostListUpdater implements BitmapCallback {
		final LbbsMainActivity activity = LbbsMainActivity.this;
		final BbsPost post;

		PostListUpdater(BbsPost post) { this.post = post; }

		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load keeps the default avatar that parseResult set.
			if (bitmap == null) return;
			post.avatarDrawable = new BitmapDrawable(getResources(), bitmap);
			handler.post(new NotifyAdapterTask(this));
		}
	}

	class ChannelImageCallback implements BitmapCallback {
		final LbbsNewsActivity.ChannelItem item;

		ChannelImageCallback(LbbsNewsActivity.ChannelItem item) { this.item = item; }

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap == null) return;
			item.icon = new BitmapDrawable(getResources(), bitmap);
			new ListRefresher().refresh();
		}
	}

	class MemberIconCallback implements BitmapCallback {
		final UserNetFriendItem member;

		MemberIconCallback(UserNetFriendItem member) { this.member = member; }

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap == null) return;
			member.avatar = new BitmapDrawable(getResources(), bitmap);
			new ListRefresher().refresh();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_main);
		kindId = getIntent().getStringExtra("kind_id");
		kindName = getIntent().getStringExtra("kind");
		phoneUid = new ShuijiDbHelper(this).getSystemInfoValue("ibg_udid");
		kvStore = new ActivityHelper(this);
		followStore = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		userIconLoader = new ImageLoader(this, 48, 48);
		channelImageLoader = new ImageLoader(this, 48, 48);
		defaultAvatar = getResources().getDrawable(R.drawable.dgc_default_100);
		addRelationIcon = getResources().getDrawable(R.drawable.add_ico);
		loadingView = findViewById(R.id.lbbs_main_loading);
		errorLayout = findViewById(R.id.lbbs_main_error);
		errorText = (TextView) findViewById(R.id.lbbs_main_error_text);
		listView = (ListView) findViewById(R.id.lbbs_main_list);
		// The header holds the profile and the tab buttons and scrolls with the list.
		View header = getLayoutInflater().inflate(R.layout.lbbs_main_header, null);
		header.setOnClickListener(new EmptyClickListener(this));
		listView.addHeaderView(header);
		relatedCountText = (TextView) header.findViewById(R.id.lbbs_main_related_count);
		// Both fields hold the same footer. It starts hidden and is not selectable.
		listFooter = footerView = new ListFooter();
		listFooter.hide();
		listView.addFooterView(listFooter, null, false);
		// An empty placeholder adapter, so the header shows before any tab has data.
		listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1));
		findViewById(R.id.lbbs_main_refresh).setOnClickListener(new MainRefreshClickListener(this));
		findViewById(R.id.lbbs_main_share).setOnClickListener(new ShareClick(this));
		findViewById(R.id.lbbs_main_menu).setOnClickListener(new OpenMenuClick(this));
		findViewById(R.id.lbbs_main_retry).setOnClickListener(new MainRetryClickListener(this));
		errorText.setOnClickListener(new RetryClick(this));
		header.findViewById(R.id.lbbs_main_follow).setOnClickListener(new FollowToggleClick(this));
		header.findViewById(R.id.lbbs_main_info).setOnClickListener(new PostButtonClick(this));
		header.findViewById(R.id.lbbs_main_new_post).setOnClickListener(new NewPostClick(this));
		int[] tabs = {R.id.lbbs_main_tab_feeds, R.id.lbbs_main_tab_posts, R.id.lbbs_main_tab_members, R.id.lbbs_main_tab_related};
		for (int i = 0; i < tabs.length; i++) {
			// Copied to a final local so each listener keeps its own tab index.
			final int tab = i;
			header.findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { selectTab(tab); }
			});
		}
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// Long press acts only on member rows in the members tab, for a manager signed in
				// on this device; returning false leaves the press unhandled.
				if (currentTab != 2 || !isOwner || !canManage() || !(item instanceof UserNetFriendItem)) return false;
				showMemberMenu((UserNetFriendItem) item);
				return true;
			}
		});
		memberManageRequester = new HttpRequester(this);
		memberManageRequester.setListener(new PindaoToggleCallback(this));
		relationRequester = new HttpRequester(this);
		relationRequester.setListener(new DeleteRelationCallback(this));
		// A cached profile is shown at once while the fresh one loads; an unreadable cache entry
		// is ignored.
		String cached = kvStore.get(getString(R.string.pindao_info_kv_) + kindId);
		try {
			if (cached != null) pindaoInfo = new JSONObject(cached);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showPindaoInfo();
		loadPindaoInfo();
		handler.post(new SaveCsTask(this));
		handler.post(new MainLoadRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 2 and 100 only mark the screen as stale; the reset is scheduled in onResume, once
		// the screen is back.
		if (requestCode == 2 || requestCode == 100) refreshPending = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (refreshPending) handler.post(new ActivityResetTask(this));
	}

	/** The channel's profile; a success is cached and shown. */
	void loadPindaoInfo() {
		new HttpRequest(this).request(R.string.lbbs_pindao_info_url, new selnotia.net.JsonCallback() {
			public void onResult(JSONObject json) {
				if (!json.optBoolean("ret")) return;
				// ret is removed so that the cached JSON and pindaoInfo hold no reply status.
				json.remove("ret");
				pindaoInfo = json;
				kvStore.put(getString(R.string.pindao_info_kv_) + kindId, json.toString(), "");
				showPindaoInfo();
			}
		}, "kind_id", kindId, "uid", phoneUid);
	}

	/** Also called off the main thread (by the feeds' parsing): shown from the main thread. */
	void showPindaoInfo() {
		// When called off the main thread, it re-posts itself to the handler and returns, so views
		// are touched only on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() { showPindaoInfo(); }
			});
			return;
		}
		if (pindaoInfo != null) {
			// The name field wins, then kind, then the name from the intent.
			kindName = pindaoInfo.optString("name", pindaoInfo.optString("kind", kindName));
			kindImgId = pindaoInfo.optString("img_id");
			permission = pindaoInfo.optInt("pm");
			isOwner = permission > 0;
			((TextView) findViewById(R.id.lbbs_main_desc)).setText(pindaoInfo.optString("intro", pindaoInfo.optString("desc")));
		}
		((TextView) findViewById(R.id.lbbs_main_title)).setText(kindName);
		// The channel counts as followed when its id is in the local follow list under huashuo_pd.
		boolean followed = followStore.findPosition(kindId, "huashuo_pd") >= 0;
		((Button) findViewById(R.id.lbbs_main_follow)).setText(followed ? "取消关注" : "关注");
	}

	/** Managing needs a signed-in account on this device. */
	boolean canManage() {
		ShuijiDbHelper db = new ShuijiDbHelper(this);
		String phone = db.getSystemInfoValue("login_phone");
		// Signed in means login_phone equals the device's ibg_udid read in onCreate.
		return phone != null && phone.equals(phoneUid);
	}

	void selectTab(int tab) {
		currentTab = tab;
		// Going back to posts reuses the loaded adapter and sends no request; any other tab, or
		// posts with nothing loaded yet, starts again from page 0.
		if (tab == 1 && postAdapter != null) {
			errorLayout.setVisibility(View.GONE);
			listView.setAdapter(postAdapter);
			listView.setOnItemClickListener(new PostOpenClickListener(this, posts));
		} else {
			refresh();
		}
	}

	/** The shown list anew from its first page. */
	void refresh() {
		// Only the shown tab's data is dropped; the other tabs keep theirs until reload.
		loadedPage = nextPage = 0;
		requesting = refreshing = false;
		switch (currentTab) {
		case 1: posts.clear(); postAdapter = null; postPage = 0; break;
		case 0: feedList = null; feedAdapter = null; break;
		case 2: memberList = null; memberAdapter = null; break;
		default: relatedChannels = null; relatedAdapter = null;
		}
		// The placeholder adapter clears the old rows while the first page loads.
		listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1));
		loadTab();
	}

	/** Everything anew: the profile and every list. */
	void reload() {
		feedList = null;
		memberList = null;
		memberAdapter = null;
		relatedChannels = null;
		posts.clear();
		postAdapter = null;
		postPage = 0;
		loadPindaoInfo();
		refresh();
	}

	/** Loads the page after the ones shown, or again the one that failed. */
	void retry() {
		loadTab();
	}

	void runPendingRefresh() {
		reload();
	}

	void refreshList() {
		if (currentTab == 2) refresh();
	}

	void loadTab() {
		if (currentTab == 1) {
			loadData();
			return;
		}
		// Drops the call while a request is out or after paging has ended.
		if (requesting || nextPage < 0) return;
		requesting = true;
		// refreshing marks a first-page load, and loadedPage records the page now being requested.
		refreshing = nextPage == 0;
		loadedPage = nextPage;
		HttpRequester requester = new HttpRequester(this);
		int url;
		if (currentTab == 0) {
			requester.setListener(new LbbsFeedCallback(this));
			url = R.string.lbbs_pindao_feeds_url;
		} else if (currentTab == 2) {
			requester.setListener(new PindaoListCallback(this));
			url = R.string.lbbs_pindao_mems_url;
		} else {
			requester.setListener(new NewsListCallback(this));
			url = R.string.bbs_net_pd_list_url;
		}
		// Tab requests send page_size, while the posts request in loadData sends size.
		requester.request(url, "kind_id", kindId, "page", nextPage, "page_size", pageSize);
	}

	/** Requests the channel's next page of posts; they are shown when the posts tab is. */
	void loadData() {
		// The view changes are skipped when posts are not the shown tab, but the request still
		// goes out.
		if (loading || postPage < 0) return;
		loading = true;
		// Page 0 shows the full-screen spinner; later pages show the spinner in the footer.
		loadingMore = postPage > 0;
		if (currentTab == 1) {
			errorLayout.setVisibility(View.GONE);
			if (loadingMore) listFooter.showLoading();
			else loadingView.setVisibility(View.VISIBLE);
		}
		new HttpRequest(this).request(R.string.lbbs_kind_posts_url, new MainDataCallback(this),
				"kind_id", kindId, "page", postPage, "size", pageSize);
	}

	void parseResult() {
		// A null or failed reply adds nothing and leaves postPage as it was.
		JSONArray list = resultJson != null && resultJson.optBoolean("ret") ? resultJson.optJSONArray("list") : null;
		if (list == null) return;
		for (int i = 0; i < list.length(); i++) {
			BbsPost post = BbsPost.fromJson(list.optJSONObject(i));
			post.defaultAvatar = defaultAvatar;
			// Avatars are fetched only for a real tx id, meaning one that is not null, not empty
			// and not "0".
			if (post.txId != null && post.txId.length() > 0 && !post.txId.equals("0")) {
				userIconLoader.load(post.txId, new PostListUpdater(post));
			}
			posts.add(post);
		}
		// With pageSize 20, a full page of 20 moves postPage from 0 to 1, and a page of 7 sets it
		// to -2, which ends paging.
		postPage = list.length() < pageSize ? -2 : postPage + 1;
		// Created once, so later pages append into the same adapter.
		if (postAdapter == null) postAdapter = new BbsKindAdapter2(this, posts);
	}

	void updateViews() {
		if (currentTab != 1) return;
		// A failure on the first page fills the error layout. A failure on a later page goes to
		// the footer, and the posts already loaded stay visible.
		if (resultJson == null || !resultJson.optBoolean("ret")) {
			String msg = resultJson != null ? "原因：" + resultJson.optString("msg") : "";
			if (!loadingMore) {
				errorText.setText("无法获取帖子!" + msg);
				errorLayout.setVisibility(View.VISIBLE);
			} else {
				listFooter.showMessage("获取帖子失败!" + msg);
			}
			return;
		}
		// Sets postAdapter only when it is not the one shown; otherwise a notify draws the
		// appended rows. The cast relies on the header added in onCreate, which makes ListView
		// wrap its adapter.
		if (listView.getAdapter() == null || ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter() != postAdapter) {
			listView.setAdapter(postAdapter);
			listView.setOnItemClickListener(new PostOpenClickListener(this, posts));
		} else {
			postAdapter.notifyDataSetChanged();
		}
	}

	void showMemberMenu(final UserNetFriendItem member) {
		final PindaoSetClick set = new PindaoSetClick(this, member);
		final PindaoDeleteClick del = new PindaoDeleteClick(this, member);
		MyAlertDialog.create(this).setTitle(member.nickName)
				.setButtonWithText("设为管理员", 1, new View.OnClickListener() {
					// actionName records the chosen action before the shared click handler runs.
					public void onClick(View v) { actionName = "设置管理员"; set.onClick(v); }
				})
				.setButtonWithText("删除管理员", 4, new View.OnClickListener() {
					public void onClick(View v) { actionName = "删除管理员"; del.onClick(v); }
				}).show();
	}

	/** A linked channel's delete button: asks first. */
	public void onChannelAction(LbbsNewsActivity.ChannelItem item) {
		// Button 1 confirms the delete; button 4 only closes the dialog.
		MyAlertDialog.create(this).setTitle("删除关联频道：" + item.kind + "？")
				.setButton(1, new DeleteNetPdClick(this, item)).setButton(4, null).show();
	}

	void openMenu() {
		MyAlertDialog.create(this).setTitle(kindName)
				.setButtonWithText("刷新", 1, new ReloadClick(this))
				.setButtonWithText("频道资料", 2, new PostButtonClick(this))
				.setButtonWithText("分享", 4, new ShareClick(this)).show();
	}

	/** Follows the channel, or unfollows it when followed; a change is saved and announced. */
	void toggleFollow(boolean followed, PindaoChannel channel) {
		// Each call reports whether the list changed; when nothing changed, nothing is saved,
		// broadcast or shown.
		boolean done = followed ? followStore.removeItem(channel) : followStore.addItem(channel);
		if (!done) return;
		followStore.saveLocalList();
		// The broadcast tells other screens that the follow list changed.
		sendBroadcast(new Intent(getString(R.string.pindao_list_need_refresh)));
		Toast.makeText(this, (followed ? "已取消关注：" : "已关注：") + kindName, Toast.LENGTH_SHORT).show();
		// Redraws the follow button from the updated list.
		showPindaoInfo();
	}

	public PortalInfo getPortalInfo() {
		// Shares the channel by its id and its current name.
		return selnotia.cs.CsChannel.createInfo(kindId, kindName);
	}
}
