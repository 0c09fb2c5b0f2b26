package selnotia.lbbs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.PortalInfo;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;
import selnotia.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 2 of a channel: its members, a page at a time (kind_id from the intent); the footer loads
 * the next page.
 */
public class LbbsMainMemsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainMemsActivity-TAG";

	String kind = null;
	String kindId = null;
	ArrayList<UserNetFriendItem> members = null;
	MemsAdapter memsAdapter = null;
	ImageLoader avatarLoader;
	LbbsMainMemsActivity uiHost = this;
	View loadingView, errorView;
	TextView errorText;
	ListView listView;
	MoreFooter moreFooter;
	int itemCount = 0;
	int pageIndex = 0;
	int pageSize = 20;

	/** Builds the adapter off the main thread. */
	class LoadThread extends Thread {
		LoadThread(Runnable task) {
			super(task);
		}
	}

	class MoreFooter extends LoadingStatusLayout {
		MoreFooter() {
			super(LbbsMainMemsActivity.this);
			setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (pageIndex >= 0) fetchMembers();
				}
			});
		}

		void hide() { setVisibility(View.GONE); }

		void showMore() {
			setVisibility(View.VISIBLE);
			showLoadMore();
		}

		@Override
		public void showLoading() {
			setVisibility(View.VISIBLE);
			super.showLoading();
		}

		@Override
		public void showError(String msg) {
			setVisibility(View.VISIBLE);
			super.showError(msg);
		}
	}

	class MemsAdapter extends ArrayAdapter<UserNetFriendItem> {
		MemsAdapter(Context context, List<UserNetFriendItem> items) {
			super(context, android.R.layout.simple_list_item_1, items != null ? items : new ArrayList<UserNetFriendItem>());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView, parent);
			UserNetFriendItem m = getItem(position);
			tv.setText(m.nickName);
			tv.setCompoundDrawablesWithIntrinsicBounds(m.avatar, null, null, null);
			return tv;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_main_mems);
		kind = getIntent().getStringExtra("kind");
		kindId = getIntent().getStringExtra("kind_id");
		avatarLoader = new ImageLoader(this, 48, 48);
		loadingView = findViewById(R.id.lbbs_mems_loading);
		errorView = findViewById(R.id.lbbs_mems_error);
		errorText = (TextView) findViewById(R.id.lbbs_mems_error_text);
		listView = (ListView) findViewById(R.id.lbbs_mems_list);
		moreFooter = new MoreFooter();
		listView.addFooterView(moreFooter);
		findViewById(R.id.lbbs_mems_refresh).setOnClickListener(new MainMemsRefreshClickListener(this));
		errorView.setOnClickListener(new MembersRetryClick(this));
		listView.setOnItemClickListener(new MainMemsItemClickListener(this));
		findViewById(R.id.lbbs_mems_manager).setOnClickListener(new MembersManagerOpenClick(this));
		fetchMembers();
	}

	/** Requests the page after the ones shown. */
	void fetchMembers() {
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new MainMemsLoadCallback(this));
		requester.request(R.string.lbbs_pindao_mems_url, "kind_id", kindId, "page", pageIndex, "page_size", pageSize);
	}

	/** Starts over from the first page. */
	void reload() {
		members = null;
		pageIndex = 0;
		listView.setAdapter(new MemsAdapter(this, null));
		fetchMembers();
	}

	void refresh() {
		reload();
	}

	/** Records the channel's member page in the link history once the first page came. */
	void onFirstPageLoaded(JSONObject json) {
		if (json != null && json.optBoolean("ret")) handler.post(new MembersForceSaveRunnable(this));
	}

	void onAdapterSet() {
		errorView.setVisibility(members == null || members.isEmpty() ? View.VISIBLE : View.GONE);
		if (members == null || members.isEmpty()) errorText.setText("该频道还没有道友");
	}

	PortalInfo getPortalInfo() {
		return new PortalInfo("kind", kindId, kind);
	}
}
