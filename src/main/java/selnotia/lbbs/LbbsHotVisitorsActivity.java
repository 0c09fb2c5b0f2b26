package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;

import java.util.ArrayList;

/**
 * A channel's most frequent visitors (kind_id and kind from the intent), most visits first, a page
 * at a time in one grid; a visitor opens that user's home.
 */
public class LbbsHotVisitorsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsHotVisitors-TAG";

	String kind, kindId;
	ArrayList<UserNetFriendItem> visitors = null;
	ArrayList<DtInfo> displayList = null;
	HotVisitorsAdapter adapter = null;
	DisplayUtil listMode;
	ImageLoader imageLoader;
	LbbsHotVisitorsActivity app = this;
	View emptyView, errorView;
	TextView errorText;
	ListView listView;
	ListFooter footerView;
	int visitorCount = 0, page = 0, pageSize = 20;

	/** Builds the grid and its adapter off the main thread. */
	class TaskThread extends Thread {
		TaskThread(Runnable task) {
			super(task);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_list_page);
		kind = getIntent().getStringExtra("kind");
		kindId = getIntent().getStringExtra("kind_id");
		imageLoader = new ImageLoader(this, 48, 48);
		listMode = new DisplayUtil(this);
		((TextView) findViewById(R.id.lbbs_list_title)).setText(kind + "的常客");
		emptyView = findViewById(R.id.lbbs_list_loading);
		errorView = findViewById(R.id.lbbs_list_error);
		errorText = (TextView) findViewById(R.id.lbbs_list_error_text);
		listView = (ListView) findViewById(R.id.lbbs_list);
		footerView = new ListFooter(this, new HotVisitorsMoreClickListener(this));
		listView.addFooterView(footerView);
		findViewById(R.id.lbbs_list_refresh).setOnClickListener(new HotVisitorsRefreshClickListener(this));
		findViewById(R.id.lbbs_list_reload).setOnClickListener(new HotVisitorsLoadClickListener(this));
		errorView.setOnClickListener(new HotVisitorsRetryClickListener(this));
		handler.post(new HotVisitorsLoadRunnable(this));
		new Thread(new HotVisitorsCacheSaveRunnable(this)).start();
	}

	/** Empties the list back to its first page; the footer's "more" then asks for it. */
	void resetList() {
		visitors = null;
		adapter = null;
		page = 0;
		errorView.setVisibility(View.GONE);
		listView.setAdapter(null);
		footerView.showMore();
	}

	/** Requests page page. */
	void loadList() {
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new HotVisitorsCallback(this));
		requester.request(R.string.lbbs_pindao_hot_visitors_url, "kind_id", kindId, "page", page, "page_size", pageSize);
	}

	void loadNextPage() {
		if (page != -2) loadList();
	}

	/** All visitors so far in one grid, in the server's order. */
	void prepareList() {
		DtInfo all = new DtInfo();
		all.title = "最常来的道友";
		all.members = new ArrayList<UserNetFriendItem>(visitors);
		displayList = new ArrayList<DtInfo>();
		displayList.add(all);
	}

	String getCsKey() {
		return CsUrl.buildUrl(selnotia.cs.CsChannel.createInfo(kindId, kind));
	}
}
