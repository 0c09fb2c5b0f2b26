/*
 * Pages through the circle list from the server and shows it through CircleInfoAdapter.
 * reloadCircles and retryLoad reset the page, and loadCircles asks for page pageOffset with begin
 * = pageOffset * pageSize. parseCircles then appends that page's rows and moves pageOffset on, and
 * showCircles binds or refreshes the adapter and shows the empty or error text. The searching flag
 * picks both the request (with or without keyword) and which answer is read, keywordJson or
 * listJson. onScroll asks for the next page when the last row comes into view, and each loaded
 * logo is put on its row through CircleListAdapterRefresher.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.tourism.R;
import selnotia.widget.TitleSimpleLayout;

/**
 * All circles, paged (pageOffset -2: every page is loaded), or those matching a keyword while
 * searching. A row opens the circle's view; a long press on a circle the user
 * created offers to delete it, after a login if there is none (request code 1).
 */
public class CircleListActivity extends SelnotiaBaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	public static String TAG = "CircleListActivity-TAG";

	/**
	 * The code treats position 0 of this pull-to-refresh list as its header row, so list positions
	 * run one ahead of indexes into circles (see onItemClick, onItemLongClick and filterCircles).
	 */
	PullToRefreshListView listView;
	LinearLayout loadingLayout;
	View loadResultView;
	TextView retInfoText;
	EditText searchEdit, dialogEdit;
	/**
	 * The rows of every loaded page, in order. The adapter is built on this same list, so it is
	 * changed in place and each change is followed by notifyDataSetChanged.
	 */
	List<CircleItem> circles = new ArrayList<CircleItem>();
	CircleInfoAdapter adapter;
	ImageLoader2 imageLoader;
	Drawable defaultDrawable;
	UserStore userStore;

	/**
	 * keyword is sent with search requests; dialogKeyword only prefills the filter dialog's input.
	 */
	String keyword = "", dialogKeyword = "";
	/**
	 * loading is set while a page request is out; loadingMore keeps scroll events from posting a
	 * second load; refreshing means an open pull-to-refresh must be closed; cardAsked keeps the
	 * card prompt to one showing per activity.
	 */
	boolean searching = false, loading = false, loadingMore = false, refreshing = false, cardAsked = false;
	/**
	 * pageOffset counts full pages loaded so far, and -2 marks that the last page has come. With
	 * pageSize 20, page 3 asks for begin 60, len 20.
	 */
	int pageOffset = 0, pageSize = 20;
	JSONObject listJson, keywordJson;
	final Runnable listUpdateRunnable = new CircleListUpdateRunnable(this);
	final Runnable keywordUpdateRunnable = new CircleListUpdateRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_list);
		userStore = new UserStore(this);
		imageLoader = new ImageLoader2(this);
		defaultDrawable = getResources().getDrawable(R.drawable.users);
		TitleSimpleLayout title = (TitleSimpleLayout) findViewById(R.id.title_area);
		title.setTitle(getString(R.string.dgc_circle));
		title.setOPDrawable(R.drawable.dgc_friend_title_jia);
		title.setOPListener(new CircleCreateClickListener(this));
		title.showButtons(true, true);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(new CircleListRefreshListener(this));
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView) findViewById(R.id.ret_info);
		searchEdit = (EditText) findViewById(R.id.circle_list_keyword);
		findViewById(R.id.search).setOnClickListener(new CircleListSearchClickListener(this));
		findViewById(R.id.refresh_list).setOnClickListener(new CircleListResetClickListener(this));
		findViewById(R.id.refresh).setOnClickListener(new CircleListReloadClickListener(this));
		findViewById(R.id.circle_list_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
		// The first page loads at once, with the loading view up.
		reloadCircles();
	}

	/**
	 * Null when nobody is logged in. The requests then send a null uid, and a long press offers a
	 * login instead of a menu.
	 */
	String userId() {
		return userStore.isLogin() ? userStore.getValue("ibg_udid") : null;
	}

	/** Search mode asks for the keyword's circles; leaving it lists all circles again. */
	void setSearching(boolean on) {
		searching = on;
		if (!on) keyword = "";
	}

	/**
	 * Empties the rows and resets the page count but starts no request; adapter is still null
	 * before the first showCircles.
	 */
	void clearCircles() {
		circles.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		pageOffset = 0;
	}

	void reloadCircles() {
		// Resets only the page and not circles, so callers that want a fresh list clear it first,
		// as retryLoad does; otherwise page 0 rows would be appended after the old ones.
		pageOffset = 0;
		loadingLayout.setVisibility(View.VISIBLE);
		loadResultView.setVisibility(View.GONE);
		loadCircles();
	}

	void retryLoad() {
		// Order matters: search mode ends first so the request goes to the full list, then the
		// rows are cleared before page 0 is asked for.
		setSearching(false);
		clearCircles();
		reloadCircles();
	}

	/** Asks for the next page, unless one is pending or every page is loaded. */
	void loadCircles() {
		// -2 is the end mark set by parseCircles. A pull-to-refresh that arrives now is closed
		// here, since no request is sent to end it.
		if (loading || pageOffset == -2) {
			if (refreshing) listView.onRefreshComplete();
			refreshing = false;
			return;
		}
		// Set before the request, so any call made while it is still true returns early.
		loading = true;
		// Both modes use one URL; a search differs only in the keyword parameter and in the
		// callback that takes the answer.
		if (searching)
			appInfo.request(getString(R.string.circle_list_url), new CircleListKeywordCallback(this),
					"keyword", keyword, "begin", pageOffset * pageSize, "len", pageSize, "uid", userId());
		else
			appInfo.request(getString(R.string.circle_list_url), new CircleListJsonCallback(this),
					"begin", pageOffset * pageSize, "len", pageSize, "uid", userId());
	}

	/** Adds the page's circles to the list; a short page means the last one. */
	void parseCircles() {
		JSONObject json = searching ? keywordJson : listJson;
		// A missing or refused answer adds nothing and leaves pageOffset as it was, so the next
		// load asks for the same page again.
		if (json == null || !json.optBoolean("ret")) return;
		JSONArray list = json.optJSONArray("list");
		int n = list == null ? 0 : list.length();
		for (int i = 0; i < n; i++) {
			JSONObject r = list.optJSONObject(i);
			CircleItem c = new CircleItem();
			c.cid = r.optString("cid");
			c.name = r.optString("name");
			c.desc = r.optString("desc");
			c.kind = r.optString("kind");
			c.createUid = r.optString("create_uid");
			c.userName = r.optString("user_name");
			// img_id "0", also the default, means no logo: logo stays null and only defaultLogo is
			// drawn.
			c.imgId = r.optString("img_id", "0");
			c.num = r.optInt("num");
			c.defaultLogo = defaultDrawable;
			if (!c.imgId.equals("0"))
				c.logo = new BitmapDrawableWrapper(imageLoader.load(c.imgId, new CircleListAdapterRefresher(c)));
			circles.add(c);
		}
		// A full page means more may follow: 20 rows at offset 2 give offset 3, while 7 rows (or
		// 0) give -2 and paging stops.
		pageOffset = n >= pageSize ? pageOffset + 1 : -2;
	}

	void showCircles() {
		JSONObject json = searching ? keywordJson : listJson;
		// Circles show their members by card, so a logged-in user without one is offered it once.
		if (json != null && !json.optBoolean("has_card", true) && userId() != null && !cardAsked) {
			cardAsked = true;
			new AlertDialog.Builder(this).setMessage("您还没有名片，圈子成员将看不到您的名字和电话。")
					.setPositiveButton("填写名片", new CircleMyCardDialogListener(this)).setNegativeButton("以后再说", null).create().show();
		}
		if (adapter == null) {
			adapter = new CircleInfoAdapter(this, circles);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (circles.isEmpty()) {
			// With no rows, a good answer (or none at all) shows the no-circles text; a refused
			// answer shows its msg, or the load-failed text when msg is absent.
			String msg = json == null || json.optBoolean("ret") ? "没有找到圈子" : json.optString("msg", "加载失败");
			retInfoText.setText(msg);
			loadResultView.setVisibility(View.VISIBLE);
		}
	}

	void showSearchDialog() {
		// A new EditText for each dialog, held in dialogEdit so the typed text can be read after
		// the dialog closes.
		dialogEdit = new EditText(this);
		dialogEdit.setText(dialogKeyword);
		new AlertDialog.Builder(this).setTitle("查找圈子").setView(dialogEdit)
				.setPositiveButton("查找", new CircleListSearchDialogListener(this))
				.setNegativeButton("取消", null).create().show();
	}

	/** Marks the loaded circles whose name holds the keyword and scrolls to the first. */
	void filterCircles(String key) {
		// An empty key or an empty list returns with nothing changed, so earlier marks stay as
		// they are.
		if (key == null || key.length() == 0 || circles.isEmpty()) return;
		int first = -1;
		for (int i = 0; i < circles.size(); i++) {
			CircleItem c = circles.get(i);
			// Every row's mark is reset on each pass, so only the current key's matches stay
			// marked; the test is a case-sensitive substring match on name.
			c.matched = c.name != null && c.name.contains(key);
			if (c.matched && first < 0) first = i;
		}
		adapter.notifyDataSetChanged();
		// +1 skips the header row: a first match at index 4 selects list position 5.
		if (first >= 0) listView.setSelection(first + 1);
		else Toast.makeText(this, "搜索结果为空！", Toast.LENGTH_SHORT).show();
	}

	/** Deletes the circle on the server; on success it leaves the list. */
	void deleteCircle(final CircleItem circle) {
		appInfo.request(getString(R.string.circle_delete_url), new selnotia.net.JsonCallback() {
			@Override
			public void onResult(JSONObject json) {
				Toast.makeText(CircleListActivity.this, json.optBoolean("ret") ? "已删除" : json.optString("msg", "删除失败"), Toast.LENGTH_SHORT).show();
				if (json.optBoolean("ret")) {
					// The item has no equals of its own, so remove finds this exact object even if
					// later pages have shifted its index.
					circles.remove(circle);
					adapter.notifyDataSetChanged();
				}
			}
		}, "uid", userId(), "cid", circle.cid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful return for request code 1, the list starts over from page 0 out of
		// search mode.
		if (requestCode == 1 && resultCode == RESULT_OK) retryLoad();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header (position 0) and positions past the rows are ignored; position p opens
		// circles[p - 1].
		if (position < 1 || position > circles.size()) return;
		CircleItem c = circles.get(position - 1);
		startActivity(new Intent(this, CircleViewActivity.class).putExtra("cid", c.cid).putExtra("name", c.name).putExtra("desc", c.desc));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 1 || position > circles.size()) return false;
		CircleItem c = circles.get(position - 1);
		String uid = userId();
		// Without a login only the login prompt shows; a logged-in user who did not create the
		// circle gets no dialog at all.
		if (uid == null) {
			new AlertDialog.Builder(this).setMessage("请先登录").setPositiveButton("登录", new CircleListLoginDialogListener(this))
					.setNegativeButton("取消", null).create().show();
		} else if (uid.equals(c.createUid)) {
			new AlertDialog.Builder(this).setMessage("删除圈子“" + c.name + "”？")
					.setPositiveButton("删除", new CircleDeleteDialogListener(this, c))
					.setNegativeButton("取消", null).create().show();
		}
		// True in every branch, so the press is consumed and no item click follows it.
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Fires when the last row is visible, e.g. first 15, visible 6, total 21. total > 1 skips
		// a list holding only the header, and pageOffset > 0 needs at least one full page, so 0
		// and -2 both block it.
		if (first + visible == total && total > 1 && !loadingMore && !loading && pageOffset > 0) {
			loadingMore = true;
			// loadingMore stops further posts until it is cleared, and the 300 ms delay defers the
			// load itself.
			handler.postDelayed(new CircleListLoadRunnable(this), 300);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Puts a loaded logo on its circle and refreshes the list on the main thread. */
	public class CircleListAdapterRefresher implements BitmapCallback {
		final CircleListActivity activity = CircleListActivity.this;
		final CircleItem circle;

		CircleListAdapterRefresher(CircleItem circle) {
			this.circle = circle;
		}

		@Override
		public void onBitmapLoaded(Bitmap b) {
			// A null bitmap clears logo, so the row goes back to defaultLogo.
			circle.logo = b == null ? null : new BitmapDrawableWrapper(b);
			// The adapter refresh is posted through handler rather than done in this callback.
			handler.post(new CircleListAdapterRunnable(this));
		}
	}
}
