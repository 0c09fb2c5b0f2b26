/*
 * Loads the recommended channels from the server a page at a time and shows their titles in a
 * pull-to-refresh list. onCreate wires the list, footer and buttons, then calls loadList, which
 * sends the next page number and PAGE_SIZE through HttpRequest with PindaoTjDataListener as the
 * reply handler. parseResult appends a good page to list and advances page, and refreshList tells
 * the adapter, which reads list directly. The loading flag stops a second request while one is
 * out, and resetList returns page and list to the start. Tapping a row builds an intent for that
 * channel through PindaoInfoParser.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * The recommended ("tj") channels, a page at a time: the footer loads the next page, reload,
 * retry and pull start again from the first. A row opens its channel.
 */
public class PindaoTjActivity extends Activity {
	public static String TAG = "PindaoTjActivity-TAG";
	/**
	 * Sent as "size" with each request and compared with the reply's length: a page shorter than
	 * this means no page follows.
	 */
	static final int PAGE_SIZE = 20;

	final Handler handler = new Handler();
	final Runnable updateRunnable = new PindaoTjUpdateRunnable(this);

	JSONObject resultJson = null;
	boolean loading = false;
	boolean pullRefreshing = false;
	/**
	 * Counts the pages already appended; loadList asks for page + 1, so the first request is for
	 * page 1.
	 */
	int page = 0;

	PullToRefreshListView listView = null;
	MoreView moreView = null;
	View loadingView = null;
	View errorView = null;
	TjAdapter adapter = null;

	final ArrayList<PindaoChannel> list = new ArrayList<PindaoChannel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_tj);

		listView = (PullToRefreshListView) findViewById(R.id.pindao_tj_list);
		loadingView = findViewById(R.id.pindao_tj_loading);
		errorView = findViewById(R.id.pindao_tj_error);

		// The footer is added before setAdapter, which ListView requires on older platform
		// versions.
		moreView = new MoreView(this, null);
		moreView.setOnClickListener(new PindaoTjRefreshClickListener(this));
		listView.addFooterView(moreView);
		adapter = new TjAdapter();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PindaoTjPullListener(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions here include the pull header and the footer, so the item comes from
				// the parent rather than list; the instanceof check skips rows that are not
				// channels, such as the footer.
				Object item = parent.getItemAtPosition(position);
				Intent intent = item instanceof PindaoChannel
						? new PindaoInfoParser(PindaoTjActivity.this).buildIntent((PindaoChannel) item) : null;
				// buildIntent can return null, and then the tap opens nothing.
				if (intent != null) startActivity(intent);
			}
		});

		findViewById(R.id.pindao_tj_reload).setOnClickListener(new PindaoTjReloadClickListener(this));
		findViewById(R.id.pindao_tj_retry).setOnClickListener(new PindaoTjRetryClickListener(this));

		loadList();
	}

	/** Back to the first page. */
	void resetList() {
		// The adapter is not told here; refreshList must run before the emptied list is shown.
		page = 0;
		list.clear();
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/** Requests the next page. */
	void loadList() {
		// Any call while loading is true sends no request, so repeated footer taps cannot overlap.
		if (loading) return;
		loading = true;
		moreView.startLoading();
		// Example: with page 0 this sends page=1 and size=20.
		new HttpRequest(this).request(R.string.pindao_init_tj_url, new PindaoTjDataListener(this),
				"page", page + 1, "size", PAGE_SIZE);
	}

	/** Appends a good page; a failed answer shows the retry view. */
	void parseResult(JSONObject json) {
		try {
			// getBoolean throws when "ret" is missing, and the catch below then shows the same
			// error as a false ret.
			if (json == null || !json.getBoolean("ret")) {
				errorView.setVisibility(View.VISIBLE);
				Toast.makeText(this, "加载推荐频道失败", Toast.LENGTH_SHORT).show();
				return;
			}
			errorView.setVisibility(View.GONE);
			JSONArray arr = json.getJSONArray("list");
			// Items are gathered apart from list, so a missing "id" or "kind" drops the whole page
			// and leaves page unchanged.
			ArrayList<PindaoChannel> fresh = new ArrayList<PindaoChannel>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject pd = arr.getJSONObject(i);
				PindaoChannel p = new PindaoChannel(pd.getString("id"), "huashuo_pd");
				p.imgId = pd.optString("img_id");
				p.title = pd.getString("kind");
				p.json = pd;
				fresh.add(p);
			}
			list.addAll(fresh);
			page++;
			// Example: 20 items keep "more" on; 7 items turn it off. The footer text changes only
			// when finishLoading runs.
			moreView.hasMore = arr.length() >= PAGE_SIZE;
		} catch (Exception e) {
			e.printStackTrace();
			errorView.setVisibility(View.VISIBLE);
			Toast.makeText(this, "加载推荐频道失败", Toast.LENGTH_SHORT).show();
		}
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/** The list footer: "more" while pages remain, a loading note while one is asked for. */
	public static class MoreView extends TextView {
		boolean hasMore = true;

		public MoreView(Context context, AttributeSet attrs) {
			super(context, attrs);
			setPadding(20, 20, 20, 20);
		}

		void startLoading() {
			setText("正在加载...");
			setEnabled(false);
		}

		void finishLoading() {
			setText(hasMore ? "更多" : "没有更多了");
			setEnabled(hasMore);
		}
	}

	class TjAdapter extends BaseAdapter {
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as one.
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(PindaoTjActivity.this).inflate(android.R.layout.simple_list_item_1, parent, false);
			}
			((TextView) view.findViewById(android.R.id.text1)).setText(list.get(position).title);
			return view;
		}
	}
}
