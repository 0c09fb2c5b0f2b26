package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Who has viewed a post (post_id and subject from the intent), a page at a time, in one grid per
 * day of the visit; a visitor opens that user's home.
 */
public class LbbsPostVisitorsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsPostVisitors-TAG";

	String postId, subject;
	ArrayList<UserNetFriendItem> visitorList = null;
	ArrayList<DtInfo> itemList = null;
	PindaoDtAdapter adapter = null;
	DisplayUtil adapterOptions;
	ImageLoader imageLoader;
	LbbsPostVisitorsActivity app = this;
	View loadingView, errorLayout;
	TextView errorText;
	ListView listView;
	ListFooter footerView;
	int itemCount = 0, pageIndex = 0, pageSize = 20;

	/** Builds the day groups and the adapter off the main thread. */
	class VisitorsLoadThread extends Thread {
		VisitorsLoadThread(Runnable task) {
			super(task);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_list_page);
		postId = getIntent().getStringExtra("post_id");
		subject = getIntent().getStringExtra("subject");
		imageLoader = new ImageLoader(this, 48, 48);
		adapterOptions = new DisplayUtil(this);
		((TextView) findViewById(R.id.lbbs_list_title)).setText("看过《" + subject + "》的道友");
		loadingView = findViewById(R.id.lbbs_list_loading);
		errorLayout = findViewById(R.id.lbbs_list_error);
		errorText = (TextView) findViewById(R.id.lbbs_list_error_text);
		listView = (ListView) findViewById(R.id.lbbs_list);
		footerView = new ListFooter(this, new VisitorsMoreClickListener(this));
		listView.addFooterView(footerView);
		findViewById(R.id.lbbs_list_refresh).setOnClickListener(new VisitorsRefreshClickListener(this));
		findViewById(R.id.lbbs_list_reload).setOnClickListener(new VisitorsReloadClickListener(this));
		errorLayout.setOnClickListener(new VisitorsRetryClickListener(this));
		loadMore();
	}

	/** Requests the page after the ones shown, unless the last one came already. */
	void loadMore() {
		if (pageIndex == -2) return;
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new VisitorsCallback(this));
		requester.request(R.string.lbbs_post_visitors_url, "post_id", postId, "page", pageIndex, "page_size", pageSize);
	}

	/** Starts over from the first page. */
	void refresh() {
		visitorList = null;
		adapter = null;
		pageIndex = 0;
		listView.setAdapter(null);
		loadMore();
	}

	void prepareItems() {
		itemList = groupByDay(visitorList);
	}

	/** Cuts a list (latest visit first) into one group per day of save_time, titled with the day. */
	static ArrayList<DtInfo> groupByDay(List<UserNetFriendItem> list) {
		ArrayList<DtInfo> groups = new ArrayList<DtInfo>();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		DtInfo group = null;
		for (UserNetFriendItem u : list != null ? list : new ArrayList<UserNetFriendItem>()) {
			String title = day.format(new Date(u.listenTime * 1000L));
			if (group == null || !title.equals(group.title)) {
				group = new DtInfo();
				group.title = title;
				group.members = new ArrayList<UserNetFriendItem>();
				groups.add(group);
			}
			group.members.add(u);
		}
		return groups;
	}
}
