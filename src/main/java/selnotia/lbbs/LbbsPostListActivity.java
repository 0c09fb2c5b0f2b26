/*
 * Shows a channel's posts page by page with a chosen sort and filter, keeping them in the posts
 * list that BbsKindAdapter2 draws. loadPosts sends the page number, sort key, filter key and user
 * id; the answer lands in postsResult and is applied by handlePostsResult, which appends posts,
 * advances pageIndex and updates the "more", empty-text and menu views. The same answer says
 * whether the user manages the channel (pm) and gives its image id, which shape the menu. Changing
 * the filter clears the list and loads again from the first page.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.UserStore;
import selnotia.cs.PortalInfo;
import selnotia.pindao.PindaoListCache;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.widget.CSShareLayout;

/**
 * A channel's posts (extras "kind_id", "kind"), a page at a time, newest first or by replies,
 * all or only the good or pinned ones. The menu writes a new post, opens the members, shares the
 * channel, opens its info (its editor for a manager) and joins it.
 */
public class LbbsPostListActivity extends LbbsBaseActivity implements CSShareLayout.ShareSource {
	public static final String TAG = "LbbsPostListActivity-TAG";
	/**
	 * Read by filterIndex together with FILTER_NAMES, so both arrays must keep the same order and
	 * length; "" asks for all posts.
	 */
	static final String[] FILTER_KEYS = {"", "good", "top"};
	static final String[] FILTER_NAMES = {"全部帖子", "只看精华", "只看置顶"};

	String kindId, kindName, imgId = "";
	/**
	 * Manager level from the last answer; a value above 0 turns on editMode.
	 */
	int pm = 0;
	boolean editMode = false;
	/**
	 * sortKeys and sortTips are both read by sortIndex and must stay the same length.
	 */
	final String[] sortKeys = {"new", "reply"};
	final String[] sortTips = {"按发表时间排序", "按回复数排序"};
	/**
	 * pageIndex counts from 0 and is the next page to request.
	 */
	int sortIndex = 0, filterIndex = 0, pageIndex = 0;
	final int pageSize = 20;
	final List<BbsPost> posts = new ArrayList<BbsPost>();
	BbsKindAdapter2 adapter;
	PullToRefreshListView postsListView;
	View loadingView, progressView, joinView, menuView, moreView;
	Button writeButton;
	TextView errorText;
	boolean loading = false, pullRefreshing = false;
	JSONObject postsResult = null;
	final Runnable postsResultRunnable = new PostListLoadCompleteRunnable(this);
	PindaoListCache pindaoStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_post_list);
		kindId = getIntent().getStringExtra("kind_id");
		kindName = getIntent().getStringExtra("kind");
		((TextView) findViewById(R.id.lbbs_post_list_title)).setText(kindName);
		pindaoStore = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		postsListView = (PullToRefreshListView) findViewById(R.id.lbbs_post_list_posts);
		loadingView = findViewById(R.id.lbbs_post_list_loading);
		progressView = findViewById(R.id.lbbs_post_list_progress);
		menuView = findViewById(R.id.lbbs_post_list_menu_panel);
		joinView = findViewById(R.id.lbbs_post_list_join);
		moreView = findViewById(R.id.lbbs_post_list_more);
		writeButton = (Button) findViewById(R.id.lbbs_post_list_write);
		errorText = (TextView) findViewById(R.id.lbbs_post_list_error);
		adapter = new BbsKindAdapter2(this, posts);
		postsListView.setAdapter(adapter);
		postsListView.setOnRefreshListener(new PostListPullRefreshListener(this));
		postsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BbsPost post = (BbsPost) parent.getItemAtPosition(position);
				Intent i = new Intent(LbbsPostListActivity.this, LbbsPostViewActivity.class);
				i.putExtra("post_id", post.postId).putExtra("subject", post.subject).putExtra("simple", post.simple);
				startActivity(i);
			}
		});
		findViewById(R.id.lbbs_post_list_filter).setOnClickListener(new PostListFilterClickListener(this));
		findViewById(R.id.lbbs_post_list_sort).setOnClickListener(new PostListSortClickListener(this));
		findViewById(R.id.lbbs_post_list_menu).setOnClickListener(new PostListMenuClickListener(this));
		findViewById(R.id.lbbs_post_list_new).setOnClickListener(new PostListNewPostClickListener(this));
		findViewById(R.id.lbbs_post_list_members).setOnClickListener(new PostListPindaoMembersClickListener(this));
		findViewById(R.id.lbbs_post_list_share).setOnClickListener(new PostListShareClickListener(this));
		writeButton.setOnClickListener(new PostListWriteClickListener(this));
		joinView.setOnClickListener(new PostListJoinClickListener(this));
		moreView.setOnClickListener(new PostListReloadClickListener(this));
		errorText.setOnClickListener(new PostListRetryClickListener(this));
		// Both runnables are posted, so they run from the handler after onCreate returns rather
		// than inside it.
		handler.post(new PostListRefreshRunnable(this));
		handler.post(new PostListSaveCsRunnable(this));
	}

	/** Back from the channel info or editor (request code 2): everything is loaded again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return under request code 2 reloads, whatever the result code.
		if (requestCode == 2) handler.post(new PostListRefreshRunnable(this));
	}

	public PortalInfo getPortalInfo() {
		// Gives the share layout this channel's id and name.
		return selnotia.cs.CsChannel.createInfo(kindId, kindName);
	}

	void resetPosts() {
		posts.clear();
		// Paging starts again from page 0 with an empty list.
		pageIndex = 0;
		adapter.notifyDataSetChanged();
	}

	/** Asks for the next page; the answer reaches handlePostsResult on the main thread. */
	void loadPosts() {
		if (loading) return;
		loading = true;
		errorText.setVisibility(View.GONE);
		moreView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		// uid comes from the stored user id, and sort and filter from the current indexes, e.g.
		// sortIndex 1 and filterIndex 2 send "reply" and "top".
		appInfo.request(getString(R.string.lbbs_kind_posts_url), new PostListDataCallback(this), "kind_id", kindId,
				"uid", new UserStore(this).getValue("ibg_udid"), "sort", sortKeys[sortIndex], "filter", FILTER_KEYS[filterIndex],
				"page", pageIndex, "size", pageSize);
	}

	/** Adds the page's posts; a full page offers more, a refused request shows why (a tap retries). */
	void handlePostsResult() {
		JSONArray list = postsResult.optJSONArray("list");
		// A refused answer, or one with no list, leaves posts and pageIndex unchanged, so a retry
		// asks for the same page.
		if (!postsResult.optBoolean("ret") || list == null) {
			errorText.setText("无法获取帖子." + postsResult.optString("msg"));
			errorText.setVisibility(View.VISIBLE);
			return;
		}
		pm = postsResult.optInt("pm");
		// pm is read from every page, so the menu follows the latest answer.
		editMode = pm > 0;
		imgId = postsResult.optString("img_id");
		for (int i = 0; i < list.length(); i++) {
			posts.add(BbsPost.fromJson(list.optJSONObject(i)));
		}
		pageIndex++;
		// Only a full page offers more: 20 posts show the button, 19 hide it.
		moreView.setVisibility(list.length() == pageSize ? View.VISIBLE : View.GONE);
		// The empty text is set every time but shown only when no posts are listed at all.
		errorText.setText("暂无帖子");
		errorText.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
		updateMenu();
	}

	void updatePostList() {
		adapter.notifyDataSetChanged();
	}

	/** Join shows only while the channel is not in the user's list; a manager edits the channel. */
	void updateMenu() {
		// The channel counts as joined when the user's channel cache holds it under "huashuo_pd".
		joinView.setVisibility(pindaoStore.findPosition(kindId, "huashuo_pd") >= 0 ? View.GONE : View.VISIBLE);
		// Managers get the editor entry and other users get the info entry.
		writeButton.setText(editMode ? "编辑频道" : "频道资料");
	}

	void showMenu() {
		// Each tap on the menu button toggles the panel.
		menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	void showFilter() {
		new AlertDialog.Builder(this).setTitle("筛选").setItems(FILTER_NAMES, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the picked row of FILTER_NAMES, and the same index picks the key in
				// FILTER_KEYS.
				filterIndex = which;
				// Clearing first makes the new filter start from page 0 instead of appending to
				// the old list.
				resetPosts();
				loadPosts();
			}
		}).show();
	}
}
