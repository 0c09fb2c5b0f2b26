package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.PortalInfo;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.sns.FeedAdapter;
import selnotia.sns.FeedItem;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * A channel's feeds (kind_id and kind from the intent), newest first, a page at a time; the footer
 * loads the next page, pulling the list down or coming back to the screen starts from the newest.
 */
public class LbbsMainFeedsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainFeeds-TAG";

	String kind, kindId;
	ArrayList<FeedItem> feeds = null;
	FeedAdapter feedAdapter = null;
	ImageLoader imageLoader;
	LbbsMainFeedsActivity postHelper = this;
	View loadingView, errorView;
	TextView errorText, titleView;
	PullToRefreshListView listView;
	ListFooter footerView;
	int itemCount = 0, page = 0, pageSize = 20;
	boolean loading = false, refreshing = false, pullRefreshing = false, refreshPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_list_page);
		kind = getIntent().getStringExtra("kind");
		kindId = getIntent().getStringExtra("kind_id");
		imageLoader = new ImageLoader(this, 48, 48);
		titleView = (TextView) findViewById(R.id.lbbs_list_title);
		loadingView = findViewById(R.id.lbbs_list_loading);
		errorView = findViewById(R.id.lbbs_list_error);
		errorText = (TextView) findViewById(R.id.lbbs_list_error_text);
		listView = (PullToRefreshListView) findViewById(R.id.lbbs_list);
		footerView = new ListFooter(this, new FeedsRefreshClickListener(this));
		listView.addFooterView(footerView);
		listView.setOnRefreshListener(new FeedsPullRefreshListener(this));
		findViewById(R.id.lbbs_list_refresh).setOnClickListener(new FeedsReloadClickListener(this));
		findViewById(R.id.lbbs_list_reload).setOnClickListener(new FeedsReloadClickListener(this));
		errorView.setOnClickListener(new FeedsRetryClickListener(this));
		handler.post(new FeedsRefreshRunnable(this));
		new Thread(new FeedsForceSaveRunnable(this)).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!refreshPending) {
			refreshPending = true;
			handler.post(new LoadFeedsRunnable(this));
		}
	}

	/** Requests the next page; after a pull on the list, the first page in place of all shown. */
	void loadFeeds() {
		if (loading) return;
		if (pullRefreshing) {
			pullRefreshing = false;
			refreshing = true;
			page = 0;
			feeds = null;
			feedAdapter = null;
		}
		if (page == -2) return;
		loading = true;
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new FeedsLoadCallback(this));
		requester.request(R.string.lbbs_pindao_feeds_url, "kind_id", kindId, "page", page, "page_size", pageSize);
	}

	/** Starts over from the newest feeds, as a pull on the list does. */
	void refreshFeeds() {
		pullRefreshing = true;
		loadFeeds();
	}

	/** Clears the list and the error, then loads the first page. */
	void reload() {
		errorView.setVisibility(View.GONE);
		page = 0;
		feeds = null;
		feedAdapter = null;
		listView.setAdapter(null);
		loadFeeds();
	}

	void refreshViews() {
		titleView.setText(kind + "的动态");
	}

	PortalInfo getPortalInfo() {
		return selnotia.cs.CsChannel.createInfo(kindId, kind);
	}
}
