package selnotia.sns;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

/**
 * The friends group: good friends, net friends, unknown friends and messages, each a tab whose
 * list is built the first time the user opens it. The tab titles carry the counts that
 * sns_friends_cnt_url reports.
 */
public class UserFriendsActivityGroup extends Activity {
	public static String TAG = "UserFriendsActivityGroup-TAG";

	UserFriendsListView goodFriendsView = null;
	UserFriendsListView netFriendsView = null;
	UserFriendsListView unknownFriendsView = null;
	UserMsgListview msgView = null;
	/** The messages view whose cache DgcFriendLoader reloads; the messages tab once opened. */
	UserMsgListview msgLoader = null;

	ShuijiDbHelper db = null;
	TabVerticalLayout goodTab, netTab, unknownTab, msgTab;
	TabVerticalLayout.TabContentProvider[] providers = null;
	static final String[] TAB_TITLES = { "好友", "网友", "陌生人", "消息" };

	JSONObject friendsJson = null;
	boolean loading = false;
	final Handler handler = new Handler();
	final Runnable updateRunnable = new UserFriendsLoadDoneTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		db = new ShuijiDbHelper(this);
		goodTab = (TabVerticalLayout) findViewById(R.id.tab_good);
		netTab = (TabVerticalLayout) findViewById(R.id.tab_net);
		unknownTab = (TabVerticalLayout) findViewById(R.id.tab_unknown);
		msgTab = (TabVerticalLayout) findViewById(R.id.tab_msg);
		initTabs();
	}

	int getLayoutId() {
		return R.layout.sns_friends_group;
	}

	void initTabs() {
		setTabs(new GoodFriendsTabProvider(this), new NetFriendsTabProvider(this),
				new UnknownFriendsTabProvider(this), new UserMsgTabProvider(this));
	}

	void setTabs(TabVerticalLayout.TabContentProvider... tabProviders) {
		providers = tabProviders;
		TabVerticalLayout[] tabs = { goodTab, netTab, unknownTab, msgTab };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTab(TAB_TITLES[i], providers[i]);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFriendsCount();
	}

	/** Asks for the friend counts; the answer comes to refreshFriendsList through the handler. */
	void loadFriendsCount() {
		if (loading) return;
		loading = true;
		String uid = db.getSystemInfoValue("ibg_udid");
		new HttpRequest(this).request(R.string.sns_friends_cnt_url, new UserFriendsDataCallback(this),
				"uid", uid != null ? uid : "");
	}

	/**
	 * Puts the counts on the tab titles and has the lists that are open ask the server again.
	 */
	void refreshFriendsList() {
		if (friendsJson == null || !friendsJson.optBoolean("ret")) return;
		TabVerticalLayout[] tabs = { goodTab, netTab, unknownTab, msgTab };
		String[] keys = { "good", "net", "unknown", "msg" };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTab(TAB_TITLES[i] + "(" + friendsJson.optInt(keys[i]) + ")", providers[i]);
		}
		UserFriendsListView[] lists = { goodFriendsView, netFriendsView, unknownFriendsView };
		for (UserFriendsListView list : lists) {
			if (list != null) {
				list.reset();
				list.getFriends();
			}
		}
	}
}
