package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.PortalInfo;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;

import java.util.ArrayList;

/**
 * A channel's visitors (kind_id and kind from the intent), latest first, a page at a time, in one
 * grid per day; the footer loads the next page, a visitor opens that user's home.
 */
public class LbbsMainVisitorsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainVisitors-TAG";

	String kind, kindId;
	ArrayList<UserNetFriendItem> visitors = null;
	ArrayList<DtInfo> adapterItems = null;
	PindaoDtAdapter visitorsAdapter = null;
	DisplayUtil adapterOptions;
	ImageLoader avatarLoader;
	LbbsMainVisitorsActivity uiHost = this;
	View loadingView, errorView;
	TextView errorText;
	ListView listView;
	ListFooter moreFooter;
	int itemCount = 0, pageIndex = 0, pageSize = 20;

	/** Builds the day groups and the adapter off the main thread. */
	class LoadThread extends Thread {
		LoadThread(Runnable task) {
			super(task);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_list_page);
		kind = getIntent().getStringExtra("kind");
		kindId = getIntent().getStringExtra("kind_id");
		avatarLoader = new ImageLoader(this, 48, 48);
		adapterOptions = new DisplayUtil(this);
		((TextView) findViewById(R.id.lbbs_list_title)).setText(kind + "的访客");
		loadingView = findViewById(R.id.lbbs_list_loading);
		errorView = findViewById(R.id.lbbs_list_error);
		errorText = (TextView) findViewById(R.id.lbbs_list_error_text);
		listView = (ListView) findViewById(R.id.lbbs_list);
		moreFooter = new ListFooter(this, new MainVisitorsMoreClickListener(this));
		listView.addFooterView(moreFooter);
		findViewById(R.id.lbbs_list_refresh).setOnClickListener(new MainVisitorsRefreshClickListener(this));
		findViewById(R.id.lbbs_list_reload).setOnClickListener(new MainVisitorsReloadClickListener(this));
		errorView.setOnClickListener(new MainVisitorsRetryClickListener(this));
		handler.post(new MainVisitorsRefreshTask(this));
		new Thread(new MainVisitorsSaveCacheTask(this)).start();
	}

	/** Empties the list back to its first page; the footer's "more" then asks for it. */
	void reload() {
		visitors = null;
		visitorsAdapter = null;
		pageIndex = 0;
		errorView.setVisibility(View.GONE);
		listView.setAdapter(null);
		moreFooter.showMore();
	}

	/** Requests page pageIndex. */
	void loadData() {
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new MainVisitorsLoadCallback(this));
		requester.request(R.string.lbbs_pindao_visitors_url, "kind_id", kindId, "page", pageIndex, "page_size", pageSize);
	}

	/** Asks for the next page unless the last one came already. */
	void loadNextPage() {
		if (pageIndex != -2) loadData();
	}

	void prepareAdapterData() {
		adapterItems = LbbsPostVisitorsActivity.groupByDay(visitors);
	}

	PortalInfo getPortalInfo() {
		return selnotia.cs.CsChannel.createInfo(kindId, kind);
	}
}
