package selnotia.lbbs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.sns.FeedItem;
import selnotia.sns.UserFeedAdapter;
import selnotia.tourism.R;

/**
 * A forum user's page (uid and name from the intent, else the logged-in user): name and sign, post
 * and friend counts, the user's card, and the user's own feeds a page at a time. On one's own page
 * a card without an intro brings a dialog that leads to the card screen.
 */
public class LbbsUserPageActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsUserPage-TAG";

	String uid, userName;
	boolean own;
	JSONObject infoResult, dataResult, statusResult;
	boolean infoLoading = false, dataLoading = false, statusLoading = false, loading = false;
	final Runnable infoRunnable = new UserPageRefreshRunnable(this);
	final Runnable dataRunnable = new UserPageLoadRunnable(this);
	final Runnable statusRunnable = new UserPageStatusRunnable(this);
	ArrayList<FeedItem> feeds = null;
	UserFeedAdapter feedAdapter;
	ImageLoader imageLoader;
	HttpRequester feedRequester;
	TextView nameText, statsText, statusText, errorText;
	View loadingView, errorView;
	ListView listView;
	ListFooter listFooter;
	int itemCount = 0, pageIndex = 0, pageSize = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_user_page);
		UserStore store = new UserStore(this);
		uid = getIntent().getStringExtra("uid");
		userName = getIntent().getStringExtra("name");
		if (uid == null) uid = store.getValue("ibg_udid");
		own = uid != null && uid.equals(store.getValue("ibg_udid"));
		imageLoader = new ImageLoader(this, 48, 48);
		nameText = (TextView) findViewById(R.id.lbbs_upage_name);
		statsText = (TextView) findViewById(R.id.lbbs_upage_stats);
		statusText = (TextView) findViewById(R.id.lbbs_upage_status);
		loadingView = findViewById(R.id.lbbs_upage_loading);
		errorView = findViewById(R.id.lbbs_upage_error);
		errorText = (TextView) findViewById(R.id.lbbs_upage_error_text);
		listView = (ListView) findViewById(R.id.lbbs_upage_list);
		listFooter = new ListFooter(this, new View.OnClickListener() {
			public void onClick(View v) {
				loadFeeds();
			}
		});
		listView.addFooterView(listFooter);
		findViewById(R.id.lbbs_upage_retry).setOnClickListener(new UserPageRetryClickListener(this));
		feedRequester = new HttpRequester(this);
		feedRequester.setListener(new UserPageFeedCallback(this));
		nameText.setText(userName == null ? "" : userName);
		retry();
	}

	/** Loads again whatever is not loading now; the feeds go on from the page they stopped at. */
	void retry() {
		if (!infoLoading) {
			infoLoading = true;
			appInfo.request(getString(R.string.user_home_info_url), new UserPageInfoCallback(this), "uid", uid);
		}
		if (!dataLoading) {
			dataLoading = true;
			appInfo.request(getString(R.string.user_home_stats_url), new UserPageDataCallback(this), "uid", uid);
		}
		if (!statusLoading) {
			statusLoading = true;
			appInfo.request(getString(R.string.user_card_info_url), new UserPageFlagCallback(this), "uid", uid);
		}
		loadFeeds();
	}

	/** Requests the next page of the user's own feeds, unless the last one came already. */
	void loadFeeds() {
		if (loading || pageIndex < 0) return;
		loading = true;
		feedRequester.request(R.string.user_feeds_url, "uid", uid, "feed_id", 2, "begin", pageIndex * pageSize, "plen", pageSize);
	}

	void showInfo() {
		if (!infoResult.optBoolean("ret")) {
			nameText.setText("无法获取用户信息：" + infoResult.optString("msg"));
			return;
		}
		userName = infoResult.optString("name");
		String sign = infoResult.optString("sign");
		nameText.setText(sign.isEmpty() ? userName : userName + "：" + sign);
	}

	void showData() {
		if (!dataResult.optBoolean("ret")) {
			statsText.setText(dataResult.optString("msg"));
			return;
		}
		statsText.setText("话说 " + dataResult.optInt("post_cnt") + " · 好友 " + dataResult.optInt("friend_cnt"));
	}

	/** Shows the card's intro; one's own card without one brings the dialog to fill it in. */
	void showStatus() {
		String desc = statusResult.optBoolean("ret") ? statusResult.optString("desc") : "";
		statusText.setText(desc);
		if (own && statusResult.optBoolean("ret") && desc.isEmpty()) {
			new AlertDialog.Builder(this).setMessage("您的名片还没有介绍，现在去完善？")
					.setPositiveButton("去完善", new UserPageCardDialogListener(this))
					.setNegativeButton("以后再说", null).show();
		}
	}

	/** After a page of feeds: with more != 0 the footer offers the next page while one remains. */
	void afterFeedsLoaded(int more) {
		if (more != 0 && pageIndex >= 0) listFooter.showMore();
	}
}
