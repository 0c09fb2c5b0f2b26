package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.PortalInfo;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.storage.ShuijiDbHelper;
import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;
import selnotia.widget.LoadingStatusLayout;
import selnotia.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 2 of a channel: its members in a grid, a page at a time (kind_id from the intent); the footer
 * loads the next page. The channel's creator long-presses a manager to take the role away.
 */
public class LbbsMainMemsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainMemsActivity-TAG";

	String kind = null;
	String kindId = null;
	ArrayList<UserNetFriendItem> members = null;
	MemberAdapter memsAdapter = null;
	ImageLoader avatarLoader;
	LbbsMainMemsActivity uiHost = this;
	View loadingView, errorView;
	TextView errorText;
	GridView gridView;
	String phoneUid;
	/** The user's part in the channel ("pm": 1 creator, 2 manager, -1 none), a member's in its role. */
	int kindPermission = -1;
	String actionName;
	UserNetFriendItem selectedMember = null;
	HttpRequester requester = null;
	MyAlertDialog menuDialog = null;
	final HttpRequester.RequestListener requestListener = new MemberDeleteCallback(this);
	MoreFooter moreFooter;
	int itemCount = 0;
	int pageIndex = 0;
	int pageSize = 20;
	volatile boolean fetching = false;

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
					if (pageIndex >= 0 && !fetching) fetchMembers();
				}
			});
		}

		void hide() { setVisibility(View.GONE); }

		/** Also called off the main thread (by the page's parsing): shown from the main thread. */
		void showMore() {
			handler.post(new Runnable() {
				public void run() {
					setVisibility(View.VISIBLE);
					showLoadMore();
				}
			});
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

	/** Avatar cells 48dp square; no list yet shows as an empty grid. */
	class MemberAdapter extends MemberGridAdapter {
		MemberAdapter(Context context, List<UserNetFriendItem> items) {
			super(context, items != null ? items : new ArrayList<UserNetFriendItem>(),
					(int) (48 * context.getResources().getDisplayMetrics().density));
		}
	}

	/** Also reads each member's role and the user's own part from the page. */
	class LoadCallback extends MainMemsLoadCallback {
		LoadCallback() {
			super(LbbsMainMemsActivity.this);
		}

		@Override
		public boolean onResponse(JSONObject json) {
			int from = members != null ? members.size() : 0;
			super.onResponse(json);
			JSONArray arr = json != null ? json.optJSONArray("list") : null;
			for (int i = 0; arr != null && from + i < (members != null ? members.size() : 0); i++)
				members.get(from + i).role = arr.optJSONObject(i).optInt("pm", -1);
			if (json != null && json.has("pm")) kindPermission = json.optInt("pm");
			fetching = false;
			return false;
		}
	}

	/** Records the member page in the link history off the main thread. */
	class MemsTab extends Thread {
		@Override
		public void run() {
			new MembersForceSaveRunnable(LbbsMainMemsActivity.this).run();
			handler.post(new MainMemsEmptyTask(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_main_mems);
		kind = getIntent().getStringExtra("kind");
		kindId = getIntent().getStringExtra("kind_id");
		phoneUid = new ShuijiDbHelper(this).getSystemInfoValue("ibg_udid");
		avatarLoader = new ImageLoader(this, 48, 48);
		loadingView = findViewById(R.id.lbbs_mems_loading);
		errorView = findViewById(R.id.lbbs_mems_error);
		errorText = (TextView) findViewById(R.id.lbbs_mems_error_text);
		gridView = (GridView) findViewById(R.id.lbbs_mems_grid);
		moreFooter = new MoreFooter();
		((ViewGroup) gridView.getParent()).addView(moreFooter);
		moreFooter.hide();
		findViewById(R.id.lbbs_mems_refresh).setOnClickListener(new MainMemsRefreshClickListener(this));
		errorView.setOnClickListener(new MembersRetryClick(this));
		errorText.setOnClickListener(new MembersEmptyClick(this));
		gridView.setOnItemClickListener(new MainMemsItemClickListener(this));
		gridView.setOnItemLongClickListener(new MembersItemLongClickListener(this));
		findViewById(R.id.lbbs_mems_manager).setOnClickListener(new MembersManagerOpenClick(this));
		fetchMembers();
	}

	/** Requests the page after the ones shown. */
	void fetchMembers() {
		fetching = true;
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new LoadCallback());
		requester.request(R.string.lbbs_pindao_mems_url, "kind_id", kindId, "page", pageIndex, "page_size", pageSize,
				"uid", phoneUid);
	}

	/** Starts over from the first page. */
	void reload() {
		members = null;
		pageIndex = 0;
		handler.post(new MembersReloadRunnable(this));
	}

	/** Shows the members held now: none while a reload waits for its first page. */
	void updateView() {
		memsAdapter = new MemberAdapter(this, members);
		gridView.setAdapter(memsAdapter);
	}

	/** The manager screen (request 100) may have changed the members' roles. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) reload();
	}

	void refresh() {
		reload();
	}

	/** Records the channel's member page in the link history once the first page came. */
	void onFirstPageLoaded(JSONObject json) {
		if (json != null && json.optBoolean("ret")) new MemsTab().start();
	}

	void onAdapterSet() {
		errorView.setVisibility(members == null || members.isEmpty() ? View.VISIBLE : View.GONE);
		if (members == null || members.isEmpty()) errorText.setText("该频道还没有道友");
	}

	PortalInfo getPortalInfo() {
		return selnotia.cs.CsChannel.createInfo(kindId, kind);
	}
}
