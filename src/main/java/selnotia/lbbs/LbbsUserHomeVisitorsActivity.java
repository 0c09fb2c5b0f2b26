package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.CsPageLink;
import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;

/**
 * Who visited a forum user's home (uid and name from the intent), newest first, a page at a time,
 * shown in groups by the day of the visit; a visitor opens that visitor's home.
 */
public class LbbsUserHomeVisitorsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsUserHomeVisitors-TAG";

	String uid, userName;
	ArrayList<UserNetFriendItem> visitors = null;
	ArrayList<DtInfo> displayList = new ArrayList<DtInfo>();
	DisplayUtil displayOption;
	PindaoDtAdapter visitorAdapter;
	ImageLoader imageLoader;
	HttpRequester appState;
	ListView listView;
	ListFooter listFooter;
	View loadingView, errorView;
	TextView errorText;
	int itemCount = 0, pageIndex = 0, pageSize = 20;

	/** Builds the grouped list off the main thread. */
	class BackgroundThread extends Thread {
		BackgroundThread(Runnable task) {
			super(task);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_user_visitors);
		uid = getIntent().getStringExtra("uid");
		userName = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.lbbs_uvisitors_title)).setText((userName == null ? "" : userName) + "的访客");
		displayOption = new DisplayUtil(this);
		imageLoader = new ImageLoader(this, 64, 64);
		appState = new HttpRequester(this);
		appState.setListener(new VisitorsPageCallback(this));
		loadingView = findViewById(R.id.lbbs_uvisitors_loading);
		errorView = findViewById(R.id.lbbs_uvisitors_error);
		errorText = (TextView) findViewById(R.id.lbbs_uvisitors_error_text);
		errorText.setOnClickListener(new VisitorsReloadClickListener2(this));
		listView = (ListView) findViewById(R.id.lbbs_uvisitors_list);
		listFooter = new ListFooter(this, new VisitorsMoreClickListener2(this));
		listView.addFooterView(listFooter);
		findViewById(R.id.lbbs_uvisitors_refresh).setOnClickListener(new VisitorsRefreshClickListener2(this));
		findViewById(R.id.lbbs_uvisitors_retry).setOnClickListener(new VisitorsRetryClickListener2(this));
		handler.post(new VisitorsRefreshRunnable(this));
	}

	/** Starts over from the first page. */
	void refresh() {
		visitors = null;
		pageIndex = 0;
		reload();
	}

	/** Requests the next page, unless the last one came already. */
	void reload() {
		if (pageIndex < 0) return;
		appState.request(R.string.lbbs_user_visitors_url, "uid", uid, "page", pageIndex, "page_size", pageSize);
	}

	/** Keeps this page in the link history. */
	void startRequest() {
		handler.post(new VisitorsForceSaveRunnable(this));
	}

	/** The link that names this user's pages in the history. */
	String currentCs() {
		PortalInfo info = CsPageLink.createInfo("他的话说");
		info.content += "." + userName + "." + uid;
		return CsUrl.buildUrl(info);
	}

	/** One group per day of visit, in the order the visitors came. */
	void buildDisplayList() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		ArrayList<DtInfo> groups = new ArrayList<DtInfo>();
		DtInfo group = null;
		for (UserNetFriendItem v : visitors) {
			String title = day.format(new Date(v.listenTime * 1000L));
			if (group == null || !group.title.equals(title)) {
				group = new DtInfo();
				group.title = title;
				group.members = new ArrayList<UserNetFriendItem>();
				groups.add(group);
			}
			group.members.add(v);
		}
		displayList = groups;
	}
}
