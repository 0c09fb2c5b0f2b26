/*
 * Lets the user pick another channel to link to the channel given by the intent, listing channels
 * from the server page by page, either unfiltered or by keyword. loadNextPage sends one request at
 * a time, guarded by loading and by page, and the answer goes through showResult and then
 * afterResult, which fill the shared channels list and set the tip, loading and "more" views. page
 * holds the next page to ask for and turns -1 once a short page arrives; resetPaging puts it back
 * to 1. A tapped row goes to link, which sends one link request at a time under the linking flag.
 */
package selnotia.lbbs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.net.HttpRequest;
import selnotia.net.HttpRequester;
import selnotia.tourism.R;
import selnotia.widget.LoadingStatusLayout;

/**
 * Links another channel to this one (kind_id, kind from the intent): lists all channels a page at
 * a time (searchMode 1) or those matching a keyword (searchMode 2); a tapped channel is linked.
 */
public class LbbsNetPdAddActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsNetPdAddActivity-TAG";

	String kindId, kindName;
	/**
	 * 1 lists all channels and 2 queries by keyword; loadNextPage picks the URL, and whether the
	 * keyword tip shows, from this.
	 */
	int searchMode = 1;
	String keyword = null;
	EditText keywordInput;
	PullToRefreshListView listView;
	MoreFooter moreFooter;
	View loadingView, loadingTipView, moreButton;
	TextView tipText;
	final List<JSONObject> channels = new ArrayList<JSONObject>();
	ArrayAdapter<JSONObject> adapter;
	/**
	 * Next page to request, starting at 1; -1 marks that the last page has been read and stops
	 * loadNextPage.
	 */
	int page = 1;
	final int pageSize = 20;
	/**
	 * loading blocks overlapping page requests, refreshing keeps the full-screen loading view
	 * hidden during a pull-to-refresh, and linking blocks a second link request.
	 */
	boolean loading = false, refreshing = false, linking = false;
	/**
	 * Last answer, read by afterResult to decide whether the tip shows; null counts as a failure.
	 */
	JSONObject resultJson = null;
	final Runnable updateTask = new NetPdAddUpdateTask(this);

	class MoreFooter extends LoadingStatusLayout {
		MoreFooter(Context context) { super(context); }

		void hide() { hideLoading(); }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_net_pd_add);
		kindId = getIntent().getStringExtra("kind_id");
		kindName = getIntent().getStringExtra("kind");
		((TextView) findViewById(R.id.lbbs_netpd_title)).setText("关联频道到：" + kindName);
		keywordInput = (EditText) findViewById(R.id.lbbs_netpd_keyword);
		loadingView = findViewById(R.id.lbbs_netpd_loading);
		loadingTipView = findViewById(R.id.lbbs_netpd_loading_tip);
		tipText = (TextView) findViewById(R.id.lbbs_netpd_tip);
		moreButton = findViewById(R.id.lbbs_netpd_more);
		listView = (PullToRefreshListView) findViewById(R.id.lbbs_netpd_list);
		moreFooter = new MoreFooter(this);
		moreFooter.hide();
		// The footer goes in with no data and is not selectable, so a tap on it yields no
		// JSONObject and the click handler ignores it.
		listView.addFooterView(moreFooter, null, false);
		adapter = new ArrayAdapter<JSONObject>(this, android.R.layout.simple_list_item_1, channels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				JSONObject c = getItem(position);
				tv.setText(c.optString("kind") + "（ID：" + c.optString("id") + "）");
				return tv;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new NetPdAddRefreshListener(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// The check skips the pull-to-refresh header and the footer, whose positions hold
				// no channel.
				if (item instanceof JSONObject) link((JSONObject) item);
			}
		});
		findViewById(R.id.lbbs_netpd_search).setOnClickListener(new NetPdAddSearchClickListener(this));
		findViewById(R.id.lbbs_netpd_research).setOnClickListener(new NetPdAddNewSearchClickListener(this));
		findViewById(R.id.lbbs_netpd_reset).setOnClickListener(new NetPdAddResetClickListener(this));
		moreButton.setOnClickListener(new NetPdAddLoadClickListener(this));
		// Runs last because it uses the views, footer and adapter set up above.
		loadNextPage();
	}

	void resetPaging() {
		// Going back to page 1 also clears a -1, so a new search can load again.
		page = 1;
		channels.clear();
		adapter.notifyDataSetChanged();
	}

	/** Requests the next page of the current mode; page -1 means there are no more. */
	void loadNextPage() {
		// A page below 0 means the last page was already read, so nothing more is asked.
		if (loading || page < 0) return;
		loading = true;
		tipText.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		// The first page shows the full loading view unless a pull-to-refresh already shows its
		// own; later pages show the footer spinner instead.
		if (page == 1 && !refreshing) {
			loadingView.setVisibility(View.VISIBLE);
			loadingTipView.setVisibility(searchMode == 2 ? View.VISIBLE : View.GONE);
		} else if (page > 1) {
			moreFooter.showLoading();
		}
		if (searchMode == 2) {
			new HttpRequest(this).request(R.string.bbs_kinds_query_url, new NetPdAddResultCallback(this), "keyword", keyword, "page", page, "size", pageSize);
		} else {
			new HttpRequest(this).request(R.string.bbs_kinds_list_url, new NetPdAddResultCallback(this), "page", page, "size", pageSize);
		}
	}

	/** Adds the page's channels (this channel itself left out) and moves the paging on. */
	void showResult(JSONObject json) {
		// On failure the list and page stay as they were, so the next load asks for the same page
		// again.
		if (json == null || !json.optBoolean("ret")) {
			tipText.setText("搜索频道失败！" + (json != null ? "原因：" + json.optString("msg") : ""));
			return;
		}
		JSONArray list = json.optJSONArray("list");
		int n = list != null ? list.length() : 0;
		for (int i = 0; i < n; i++) {
			JSONObject c = list.optJSONObject(i);
			// This channel is dropped from the list but still counted in n, so paging follows what
			// the server sent.
			if (!c.optString("id").equals(kindId)) channels.add(c);
		}
		// A full page means more may follow: 20 items on page 1 give page 2, while 7 items give -1
		// and end paging.
		page = n < pageSize ? -1 : page + 1;
		if (channels.isEmpty()) tipText.setText("没有找到频道");
	}

	void afterResult() {
		adapter.notifyDataSetChanged();
		// The tip shows when nothing is listed or the last answer failed, so it carries either the
		// empty text or the failure reason set by showResult.
		tipText.setVisibility(channels.isEmpty() || resultJson == null || !resultJson.optBoolean("ret") ? View.VISIBLE : View.GONE);
		// Only a page above 1 means more pages may follow; both 1 (nothing read yet) and -1 (done)
		// hide the button.
		moreButton.setVisibility(page > 1 ? View.VISIBLE : View.GONE);
	}

	/** Asks the server to link the channel to this one; one request at a time. */
	void link(JSONObject channel) {
		if (linking) return;
		linking = true;
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new LinkChannelCallback(this));
		// net_id is the tapped channel's id, and kind_id is the channel from the intent that it is
		// linked to.
		requester.request(R.string.bbs_net_pd_add_url, "kind_id", kindId, "net_id", channel.optString("id"), "net_kind", "huashuo_pd");
	}
}
