/*
 * Runs the theme screen: onCreate hands off to ThemeStartupTask, and initViews must come before
 * initListeners and initData, which use the views it finds. refreshAll starts three requests: the
 * post with its replies, the members, and the channel info. Each has its own busy flag, so a
 * second call while one is pending sends nothing new. The answer fields themeJson, commentJson,
 * statsJson and extraJson are read by refreshThemeHeader, reloadList, updateStats and
 * refreshFavorites. Replies are staged in loadedReplies and moved into replyList only by
 * updateViews. The last fresh theme answer is stored per post under "theme_" plus the post id.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import com.eltevio.dgc.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.cs.ImageHelperHolder;
import selnotia.cs.CsPost;
import selnotia.cs.PortalInfo;
import selnotia.fromzjtxpost.PostImageLoader;
import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.lbbs.ReplyTarget;
import selnotia.net.HttpRequest;
import selnotia.net.HttpRequester;
import selnotia.pindao.PindaoListCache;
import selnotia.pindao.UserNetFriendItem;
import selnotia.storage.ActivityHelper;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;
import selnotia.widget.AudioPlayLayout;
import selnotia.widget.AudioTextRecord;
import selnotia.widget.CommReplyDialog;
import selnotia.widget.CSShareLayout;
import selnotia.widget.EmojiInputLayout;

/**
 * A theme (topic) of a talk channel ("huashuo_pd"): its opening post (extra "post_id", in channel
 * "kind_id" named "kind"), who takes part, and the replies, which the user answers in text or, in
 * the reply dialog, with a voice clip. The theme can be followed as a channel, shared and deleted.
 */
public class ThemeActivity extends Activity implements CSShareLayout.ShareSource {

	/** The opening post of the theme. */
	public static class ThemeInfo {
		public String postId;
		public String subject;
		public String content;
		public String uid;
		public String name;
		public String txId;
		/**
		 * Not in the post answer: bindThemeJson carries it over from the previous ThemeInfo, and
		 * refreshFavorites sets it from the channel info.
		 */
		public String imgId;
		/**
		 * Falls back to the intent's kind_id when the post answer lacks it.
		 */
		public String kindId;
		public String kind;
	}

	/** The theme's post as its visitors list names it. */
	public static class ThemePost {
		public String id;
		public String subject;
	}

	/** The list header that shows the theme; its background is the theme's image. */
	public class ThemeHeaderHolder implements BitmapCallback {
		View header;

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap != null) {
				// The background is set through the screen's handler, which was created with the
				// activity, so it runs on the main thread. A null bitmap leaves the current
				// background.
				handler.post(new BackgroundTask(this, new BitmapDrawable(getResources(), bitmap)));
			}
		}
	}

	/** Holds the screen for the owner's name, which opens the owner's page. */
	public class ThemeOwnerRef {
		final ThemeActivity activity = ThemeActivity.this;
	}

	/** The text and voice clip of one reply input. */
	public class ReplyInput {
		final TextView textView;
		final AudioPlayLayout audioView;

		/**
		 * audioView is null for the reply bar, which has no voice clip; the audio getters then
		 * give null and 0.
		 */
		ReplyInput(TextView textView, AudioPlayLayout audioView) {
			this.textView = textView;
			this.audioView = audioView;
		}

		public String getText() {
			return textView.getText().toString();
		}

		public String getAudioId() {
			return audioView == null ? null : audioView.getAudioId();
		}

		public long getAudioLen() {
			return audioView == null ? 0 : audioView.getAudioLen();
		}
	}

	/** The reply bar below the list, or the reply dialog while it is open. */
	public class AudioInput {
		/**
		 * Reads from the dialog's record widget only while replyState is 1 and the dialog is
		 * showing. Any other case, including a dismissed dialog, falls back to the reply bar
		 * without audio. A new ReplyInput is made on each call, so it reflects the views at that
		 * moment.
		 */
		public ReplyInput getCurrentInput() {
			if (replyState == 1 && replyDialog != null && replyDialog.isShowing()) {
				AudioTextRecord record = replyDialog.getRecordView();
				return new ReplyInput((TextView) record.findViewById(R.id.record_input),
						(AudioPlayLayout) record.findViewById(R.id.record_audio_view));
			}
			return new ReplyInput(replyEdit, null);
		}
	}

	/** The reply dialog with a subtitle and a titled send button. */
	public static class ReplyDialog extends CommReplyDialog {
		public ReplyDialog(Context context) {
			super(context, R.style.CustomProgressDialog);
		}

		public ReplyDialog setSubtitle(String text) {
			setTitleText(text);
			return this;
		}

		public ReplyDialog setButtonWithText(int which, String text, View.OnClickListener listener) {
			// The argument order is swapped to fit the parent's setButtonWithText(text, which,
			// listener); returning this allows chaining after setSubtitle.
			super.setButtonWithText(text, which, listener);
			return this;
		}
	}

	public String tag = "ThemeActivity-TAG";
	public Context context;
	/**
	 * Created with the activity, so posted tasks run on the main thread.
	 */
	public Handler handler = new Handler();
	public PostImageLoader imageLoader;
	public InfoDbHelper pindaoStore;
	/**
	 * The same object as imageLoader; initData assigns both.
	 */
	public ImageLoader settingsStore;
	public PindaoListCache pindaoCache;
	public ActivityHelper activityHelper;
	public DisplayUtil displayUtil;
	String uid;
	public String themeId;
	public String kind;
	String postId;
	public ThemeInfo themeInfo;
	public ThemePost post;
	public String audioId;
	public long audioLen;
	public boolean favorited;
	/**
	 * Guards refreshList against a second list load while one is pending.
	 */
	public boolean refreshing;
	/**
	 * Set in onRestart, so restarts in a row schedule a single ReloadFlagTask.
	 */
	public boolean reloading;
	public boolean loadingNewest;
	/**
	 * Guards the member request in refresh.
	 */
	public boolean statsBusy;
	/**
	 * Guards the channel-info request in refreshAll.
	 */
	public boolean updating;
	/**
	 * When true, replyList is held in reverse of the server's order, and updateViews reapplies
	 * this to each new batch.
	 */
	public boolean sortNewest;
	public JSONObject themeJson;
	public JSONObject commentJson;
	public JSONObject statsJson;
	public JSONObject extraJson;
	/**
	 * Built once with this screen so the same instances can be posted again; updateViews posts
	 * headerRunnable on every redraw.
	 */
	public Runnable headerRunnable = new ContentTextTask(this);
	public Runnable commentRunnable = new RefreshTask(this);
	public Runnable statsRunnable = new SyncDoneTask(this);
	public Runnable extraRunnable = new UpdateDoneTask(this);
	public List<ReplyTarget> replyList = new ArrayList<ReplyTarget>();
	/** Replies read off the main thread, shown by updateViews. */
	List<ReplyTarget> loadedReplies;
	public List<UserNetFriendItem> userList = new ArrayList<UserNetFriendItem>();
	/** The reply that the next reply answers; null answers the theme. */
	ReplyTarget replyTarget;
	/**
	 * 1 means the reply is written in the reply dialog, 0 in the reply bar. AudioInput reads it,
	 * and resetReplyState sets it back to 0.
	 */
	public int replyState;
	public String replyText;
	/**
	 * The voice clip sent with the next reply; null and 0 send an empty id.
	 */
	public String pendingAudioId;
	public long pendingAudioLen;
	public AudioInput audioInput = new AudioInput();
	/**
	 * Kept after dismissal, so onActivityResult and AudioInput check isShowing or the widget
	 * before using it.
	 */
	ReplyDialog replyDialog;
	OnekeyShare share;

	public ListView listView;
	public EditText replyEdit;
	public TextView contentView;
	ThemeHeaderHolder headerHolder = new ThemeHeaderHolder();
	TextView titleView, subjectView, ownerView, kindView, favoriteView, usersCountView, replyCountView;
	View retryView, loginView, replyBar;
	GridView userGrid;
	BaseAdapter replyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById, as every view field is looked up in this layout.
		setContentView(R.layout.app_theme);
		new ThemeStartupTask(this, savedInstanceState).run();
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.theme_title);
		listView = (ListView) findViewById(R.id.theme_list);
		replyEdit = (EditText) findViewById(R.id.theme_reply_input);
		loginView = findViewById(R.id.theme_login);
		replyBar = findViewById(R.id.theme_reply_bar);
		// Inflated with the list as parent but not attached, so its layout params fit a ListView.
		headerHolder.header = getLayoutInflater().inflate(R.layout.app_theme_header, listView, false);
		View h = headerHolder.header;
		subjectView = (TextView) h.findViewById(R.id.theme_subject);
		ownerView = (TextView) h.findViewById(R.id.theme_owner);
		contentView = (TextView) h.findViewById(R.id.theme_content);
		kindView = (TextView) h.findViewById(R.id.theme_kind);
		favoriteView = (TextView) h.findViewById(R.id.theme_favorite);
		usersCountView = (TextView) h.findViewById(R.id.theme_users_count);
		userGrid = (GridView) h.findViewById(R.id.theme_users);
		replyCountView = (TextView) h.findViewById(R.id.theme_reply_count);
		retryView = h.findViewById(R.id.theme_retry);
		// The header is added before setAdapter, which older Android versions require for
		// addHeaderView.
		listView.addHeaderView(h);
		replyAdapter = new ReplyAdapter();
		listView.setAdapter(replyAdapter);
	}

	public void initListeners() {
		findViewById(R.id.theme_back).setOnClickListener(new FinishClickListener2(this));
		findViewById(R.id.theme_actions).setOnClickListener(new ShowActionsClickListener(this));
		findViewById(R.id.theme_options).setOnClickListener(new ThemeOptionClickListener(this));
		loginView.setOnClickListener(new LoginClickListener2(this));
		findViewById(R.id.theme_voice).setOnClickListener(new SendClickListener(this));
		findViewById(R.id.theme_reply_send).setOnClickListener(new ReplyClickListener(this));
		((EmojiInputLayout) findViewById(R.id.theme_emoji)).setEmojiListener(new ThemeEmojiCallback(this));
		subjectView.setOnClickListener(new ViewTitleClickListener(this));
		ownerView.setOnClickListener(new OwnerClickListener(new ThemeOwnerRef()));
		kindView.setOnClickListener(new KindListClickListener(this));
		favoriteView.setOnClickListener(new FavoriteToggleListener(this));
		// One share helper serves both showOptions and the header's share button, with the same
		// callbacks.
		share = new OnekeyShare();
		share.setCallback(new ShareActionListener(this));
		share.setShareContentCustomizeCallback(new ShareContentCallback(this));
		headerHolder.header.findViewById(R.id.theme_share).setOnClickListener(new ShareClickListener(this, share));
		headerHolder.header.findViewById(R.id.theme_refresh).setOnClickListener(new ThemeRefreshClickListener(this));
		headerHolder.header.findViewById(R.id.theme_visitors).setOnClickListener(new OpenPostVisitorsClickListener(this));
		headerHolder.header.findViewById(R.id.theme_to_replies).setOnClickListener(new ScrollToBottomListener(this));
		headerHolder.header.findViewById(R.id.theme_sort).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Posted rather than run at once, so the task runs after this click has been
				// handled.
				handler.post(new SortModeToastTask(ThemeActivity.this));
			}
		});
		retryView.setOnClickListener(new ThemeRefreshClickListener2(this));
		userGrid.setOnItemClickListener(new UserItemClickListener(this));
	}

	/**
	 * Needs initViews first, since titleView, kindView, loginView and replyBar are used here.
	 */
	public void initData() {
		context = this;
		postId = getIntent().getStringExtra("post_id");
		themeId = getIntent().getStringExtra("kind_id");
		kind = getIntent().getStringExtra("kind");
		titleView.setText(kind);
		kindView.setText(kind);
		// Images are sized at 48 dp converted to pixels for this screen.
		int w = DisplayUtil.dip2px(this, 48);
		imageLoader = new PostImageLoader(this, w, w);
		settingsStore = imageLoader;
		pindaoStore = new UserStore(this);
		uid = pindaoStore.getSystemInfoValue("ibg_udid");
		// Counts as logged in only when the stored id is non-empty and not "0". Null, "" and "0"
		// all show the login prompt and hide the reply bar.
		boolean login = uid != null && uid.length() > 0 && !uid.equals("0");
		loginView.setVisibility(login ? View.GONE : View.VISIBLE);
		replyBar.setVisibility(login ? View.VISIBLE : View.GONE);
		new ThemeInitTask(this).run();
		// Comes last, after the ids it sends have been read from the intent and the store.
		refreshAll();
	}

	/** Shows the theme and replies kept from the last visit until the new ones come. */
	public void loadCache() {
		// Relies on displayUtil, activityHelper and pindaoCache being assigned before it is
		// called.
		headerHolder.header.setMinimumHeight(displayUtil.dip2px(120));
		// The default icon is the header background at first; a loaded channel image replaces it
		// later.
		new BackgroundTask(headerHolder, new BitmapDrawable(getResources(), imageLoader.defaultIcon)).run();
		refreshFavorites();
		// For post 42 the key is "theme_42". bindThemeJson writes it, and reload and deleteTheme
		// remove it.
		String cached = activityHelper.get("theme_" + postId);
		if (cached == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(cached);
			bindCommentJson(json);
			bindThemeJson(json);
			updateViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Asks for the theme with its replies; the answer goes to listener (null: the screen's own). */
	public void loadThemePage(HttpRequester.RequestListener listener, boolean cacheable, boolean silent) {
		// Uses the same URL resource and post_id and uid as refreshThemeHeader, differing only in
		// the listener and the cache and silent options.
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(listener != null ? listener : new ThemeJsonTaskListener(this));
		requester.setCacheable(cacheable);
		requester.setSilentMode(silent);
		requester.request(R.string.lbbs_post_view_url, "post_id", postId, "uid", uid);
	}

	/** Reads the replies (off the main thread). */
	public void bindCommentJson(JSONObject json) {
		// A missing "replies" array leaves loadedReplies as it was, so a theme-only answer does
		// not clear the shown list.
		JSONArray list = json.optJSONArray("replies");
		if (list == null) {
			return;
		}
		List<ReplyTarget> replies = new ArrayList<ReplyTarget>();
		for (int i = 0; i < list.length(); i++) {
			// optJSONObject gives null for an entry that is not an object, and that null goes to
			// ReplyTarget.fromJson as is.
			replies.add(ReplyTarget.fromJson(list.optJSONObject(i)));
		}
		// Only the reference is set here. updateViews copies the batch into replyList and nulls
		// it, so the adapter's list changes only there.
		loadedReplies = replies;
	}

	/** Reads the theme's post; a failed answer is shown. */
	public void bindThemeJson(JSONObject json) {
		JSONObject p = json.optJSONObject("post");
		// A false or missing "ret", or no "post" object, counts as failure. The retry view shows,
		// the server's "msg" or a default text is toasted, and the old themeInfo stays.
		if (!json.optBoolean("ret") || p == null) {
			retryView.setVisibility(View.VISIBLE);
			Toast.makeText(this, json.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		retryView.setVisibility(View.GONE);
		// Answers marked "cached" are not written back, so only a fresh answer replaces the stored
		// copy; the whole JSON, replies included, is stored.
		if (!json.optBoolean("cached")) {
			activityHelper.put("theme_" + postId, json.toString(), null);
		}
		ThemeInfo info = new ThemeInfo();
		info.postId = p.optString("post_id");
		info.subject = p.optString("subject");
		info.content = p.optString("simple");
		info.uid = p.optString("uid");
		// The name falls back to the uid when "user_name" is absent, and kind id and kind fall
		// back to the intent's values.
		info.name = p.optString("user_name", info.uid);
		info.txId = p.optString("tx_id");
		info.kindId = p.optString("kind_id", themeId);
		info.kind = p.optString("kind", kind);
		// Kept from the previous ThemeInfo, since the post answer has no image id.
		info.imgId = themeInfo != null ? themeInfo.imgId : null;
		themeInfo = info;
		post = new ThemePost();
		post.id = info.postId;
		post.subject = info.subject;
		// With no "audio_id" the id is "0"; the length is 0 when "audio_time" is absent or not a
		// number.
		audioId = p.optString("audio_id", "0");
		audioLen = p.optLong("audio_time");
	}

	/** Shows the theme and the replies read last. */
	public void updateViews() {
		// A new batch replaces replyList in place, keeping the adapter's list reference, and is
		// reversed when sortNewest is set. With no new batch the current list is just redrawn.
		if (loadedReplies != null) {
			replyList.clear();
			replyList.addAll(loadedReplies);
			if (sortNewest) {
				Collections.reverse(replyList);
			}
			loadedReplies = null;
		}
		// The count is replyList's size, so 3 replies show 3 before the suffix.
		replyCountView.setText(replyList.size() + "条评论");
		replyAdapter.notifyDataSetChanged();
		if (themeInfo != null) {
			subjectView.setText(themeInfo.subject);
			ownerView.setText(themeInfo.name);
			// Posted, so the body text is set after this method returns.
			handler.post(headerRunnable);
		}
	}

	/** The theme body with its links. */
	public CharSequence formatText(String text) {
		// The shared image helper is made on first use.
		if (ImageHelperHolder.instance == null) ImageHelperHolder.init(this);
		// Link movement lets links in the rendered text respond to taps.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		// Null text renders as empty, and the rendered text then passes through emoji replacement
		// with the same size argument, 11, used throughout this class.
		return new EmojiParser(this).replaceWithEmoji(ImageHelperHolder.instance.render(contentView, text == null ? "" : text), 11);
	}

	/** Shows the theme read last (themeJson); with none, asks for it first. */
	public void refreshThemeHeader() {
		// With no stored answer the request goes out and the method returns, with
		// ThemeJsonCallback given the answer.
		if (themeJson == null) {
			new HttpRequest(this).request(R.string.lbbs_post_view_url, new ThemeJsonCallback(this), "post_id", postId,
					"uid", uid);
			return;
		}
		JSONObject json = themeJson;
		// Cleared before binding so the same answer is bound only once; the next call requests
		// afresh.
		themeJson = null;
		bindThemeJson(json);
		updateViews();
	}

	/** The theme and its replies again. */
	public void refreshList() {
		// While refreshing is true, further calls do nothing. The flag is set before ThemeLoadTask
		// is posted, so quick repeated taps queue a single load.
		if (refreshing) {
			return;
		}
		refreshing = true;
		handler.post(new ThemeLoadTask(this));
	}

	/** The theme, its replies and who takes part. */
	public void refresh() {
		refreshList();
		// The list reload has already started even when the member request is busy.
		if (statsBusy) {
			return;
		}
		statsBusy = true;
		new HttpRequest(this).request(R.string.pindao_mems_url, new ThemeStatsJsonCallback(this), "id", themeId);
	}

	/** Everything on the page, the channel's image too. */
	public void refreshAll() {
		refresh();
		// Each request has its own flag, so a busy one does not stop the others; with only
		// updating set, the list and members still reload.
		if (updating) {
			return;
		}
		updating = true;
		new HttpRequest(this).request(R.string.lbbs_pindao_info_url, new ThemeExtraJsonCallback(this), "kind_id",
				themeId);
	}

	public void reset() {
		// Clears the theme, replies, members and reply input, then redraws; the cached copy and
		// the busy flags stay.
		themeInfo = null;
		replyList.clear();
		userList.clear();
		resetPostState();
		resetReplyState();
		updateViews();
	}

	public void reload() {
		// Dropping the stored copy means a later loadCache finds nothing for this post.
		activityHelper.remove("theme_" + postId);
		refreshAll();
	}

	public void reloadTheme() {
		// Dropping themeJson makes refreshThemeHeader request the theme anew instead of rebinding
		// the stored answer.
		themeJson = null;
		refreshThemeHeader();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from the editor or the login: the theme may have changed.
		if (!reloading) {
			// reloading stays true from here, so a second restart before it is cleared schedules
			// nothing more; the task runs 300 ms after this call.
			reloading = true;
			handler.postDelayed(new ReloadFlagTask(this), 300);
		}
	}

	/** Who takes part (statsJson "list"). */
	public void updateStats() {
		// statsJson must be set before the call; a false "ret" or a missing "list" keeps the
		// current members.
		JSONArray list = statsJson.optJSONArray("list");
		if (!statsJson.optBoolean("ret") || list == null) {
			return;
		}
		userList.clear();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			UserNetFriendItem user = new UserNetFriendItem();
			user.userId = o.optString("uid");
			user.nickName = o.optString("nick", user.userId);
			user.faceUrl = o.optString("tx_id");
			userList.add(user);
			names.add(user.nickName);
		}
		usersCountView.setText(userList.size() + "人参与");
		// The grid shows only nicknames, which fall back to the uid, one text row per member,
		// while userList keeps ids and face ids in the same order.
		userGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	/** The channel's image (extraJson) and whether the theme is followed. */
	public void refreshFavorites() {
		// The channel image is used only from a successful info answer; an empty "img_id" keeps
		// the current background.
		if (extraJson != null && extraJson.optBoolean("ret")) {
			String img = extraJson.optString("img_id");
			// If themeInfo is still null, the image id is not stored, though the image is still
			// loaded.
			if (themeInfo != null) {
				themeInfo.imgId = img;
			}
			if (img.length() > 0) {
				imageLoader.loadImage(img, headerHolder);
			}
		}
		// Followed means this channel id is found in the local channel list under the type
		// "huashuo_pd"; a negative position means not followed.
		favorited = pindaoCache.findPosition(themeId, "huashuo_pd") >= 0;
		onFavoriteChanged(favorited);
	}

	public void onFavoriteChanged(boolean followed) {
		favoriteView.setText(followed ? "已关注" : "关注");
	}

	public void toggleSortOrder() {
		// Reverses the shown list in place and flips the flag, so updateViews keeps the same order
		// for later batches; replies A, B, C become C, B, A.
		sortNewest = !sortNewest;
		Collections.reverse(replyList);
		replyAdapter.notifyDataSetChanged();
	}

	/** Forgets the reply being written. */
	public void resetPostState() {
		// Clears the typed text and any voice clip, so the next sendReply sends empty audio
		// fields.
		replyEdit.setText("");
		replyText = null;
		pendingAudioId = null;
		pendingAudioLen = 0;
	}

	/** Replies answer the theme again, in the reply bar. */
	public void resetReplyState() {
		replyTarget = null;
		replyState = 0;
		replyEdit.setHint("说点什么");
	}

	public void restoreState(Bundle bundle) {
		// Only a non-null saved text replaces the input; onSaveInstanceState writes it under
		// "reply_text".
		if (bundle != null && bundle.getString("reply_text") != null) {
			replyEdit.setText(bundle.getString("reply_text"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("reply_text", replyEdit.getText().toString());
	}

	public void insertEmoji(String emoji) {
		// getSelectionStart gives -1 when the input has no selection; that is clamped to 0, so the
		// emoji goes at the start.
		int at = Math.max(replyEdit.getSelectionStart(), 0);
		replyEdit.getText().insert(at, new EmojiParser(this).replaceWithEmoji(emoji, 11));
	}

	/** The next reply answers item. */
	public void replyTo(ReplyTarget item, String text) {
		replyTarget = item;
		// item and its userName must not be null. The hint shows the user's name, or the uid when
		// the name is empty, and replyTarget becomes the "to_reply_id" of the next sendReply.
		replyEdit.setHint("回复 " + (item.userName.length() > 0 ? item.userName : item.uid) + ":");
		replyEdit.setText(text);
		replyEdit.requestFocus();
	}

	/** Sends a reply (with the pending voice clip) to the theme or to the reply picked. */
	public void sendReply(String text) {
		loadingNewest = true;
		// The text is trimmed, and null becomes empty. With no reply picked, "to_reply_id" is
		// empty, so the reply goes to the theme. The voice fields come from pendingAudioId and
		// pendingAudioLen, not from the reply input.
		new HttpRequest(this).request(R.string.lbbs_post_reply_url, new ThemeCommentJsonCallback(this),
				"post_id", postId, "uid", uid, "content", text == null ? "" : text.trim(),
				"to_reply_id", replyTarget == null ? "" : replyTarget.replyId,
				"audio_id", pendingAudioId == null ? "" : pendingAudioId, "audio_len", pendingAudioLen);
	}

	/** A reply with a voice clip is written in the reply dialog. */
	public void sendAudioReply() {
		// Posted, so ReplyDialogTask runs after the current event is handled.
		handler.post(new ReplyDialogTask(this));
	}

	public ReplyDialog createReplyDialog(String type, String audioId, long audioLen, String text) {
		// Each call makes a new dialog and replaces the field, so AudioInput and onActivityResult
		// see the newest one.
		replyDialog = new ReplyDialog(this);
		AudioTextRecord record = replyDialog.getRecordView();
		record.setInitInfo(new AudioTextRecord.InitInfo(uid, type, true, false));
		// Recording starts from the given text and clip, so an earlier draft can be carried into
		// the dialog.
		replyDialog.startRecording(text, audioId, audioLen, null);
		replyDialog.show();
		return replyDialog;
	}

	/** The answer to a reply (commentJson): shown in the list, or its error. */
	public void reloadList() {
		// On failure the dialog stays open and the draft is kept, so the user can send again.
		if (!commentJson.optBoolean("ret")) {
			Toast.makeText(this, commentJson.optString("msg", "回复失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		if (replyDialog != null && replyDialog.isShowing()) {
			replyDialog.dismiss();
		}
		// On success the draft and target are cleared before the list reloads, and refreshList
		// does nothing if a load is already pending.
		resetPostState();
		resetReplyState();
		refreshList();
	}

	public void openIntent(Intent intent) {
		startActivity(intent);
	}

	public void openOwnerPage() {
		// Runs the owner-page listener directly, as if the owner's name had been tapped.
		new UserPageClickListener(this).onClick(ownerView);
	}

	public void showActions() {
		// The array order must match the item labels below: the dialog passes the tapped index,
		// and each action gets the list view as its clicked view.
		final View.OnClickListener[] actions = { new RefreshAllClickListener(this),
				new RefreshHeaderClickListener(this), new ThemeResetClickListener(this),
				new UploadPhotosClickListener(this), new OpenDgcViewClickListener(this) };
		new AlertDialog.Builder(this)
				.setItems(new String[] { "全部刷新", "刷新话题", "清空重载", "上传照片", "回到首页" },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								actions[which].onClick(listView);
							}
						})
				.create().show();
	}

	public void showOptions() {
		new AlertDialog.Builder(this).setItems(new String[] { "分享到平台", "编辑话题", "管理话题" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 shares the subject and content, falling back to the channel name
						// and empty text before the theme is loaded; 1 edits, and any other index
						// manages.
						if (which == 0) {
							share.setTitle(themeInfo == null ? kind : themeInfo.subject);
							share.setText(themeInfo == null ? "" : themeInfo.content);
							share.show(ThemeActivity.this);
						} else if (which == 1) {
							new EditPostClickListener(ThemeActivity.this).onClick(listView);
						} else {
							new ManagePostClickListener(ThemeActivity.this).onClick(listView);
						}
					}
				}).create().show();
	}

	public void deleteThemePost() {
		new AlertDialog.Builder(this).setMessage("确定删除该话题吗？")
				.setPositiveButton("删除", new ConfirmDeleteThemeListener(this))
				.setNegativeButton("取消", null).create().show();
	}

	public void deleteTheme() {
		new HttpRequest(this).request(R.string.lbbs_post_delete_url, new selnotia.net.JsonCallback() {
			public void onResult(JSONObject json) {
				Toast.makeText(ThemeActivity.this, json.optBoolean("ret") ? "已删除" : json.optString("msg", "删除失败"),
						Toast.LENGTH_SHORT).show();
				// On success the stored copy is dropped before finishing, so loadCache finds no
				// copy of the deleted theme on a later visit.
				if (json.optBoolean("ret")) {
					activityHelper.remove("theme_" + postId);
					finish();
				}
			}
		}, "post_id", postId, "uid", uid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An image picked or taken for the reply dialog goes to its upload widget.
		if (replyDialog != null && replyDialog.getRecordView().imageWidget != null
				&& replyDialog.getRecordView().imageWidget.onImageResult(requestCode, resultCode, data)) {
			// A result taken by the dialog's image widget is not looked at further here.
			return;
		}
		// Request code 1 with RESULT_OK is handled as a finished login: the user id is read again
		// and the reply bar replaces the login prompt.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			uid = pindaoStore.getSystemInfoValue("ibg_udid");
			loginView.setVisibility(View.GONE);
			replyBar.setVisibility(View.VISIBLE);
		}
	}

	public PortalInfo getPortalInfo() {
		// Uses the subject once the theme is loaded, otherwise the channel name from the intent.
		return CsPost.createInfo(postId, themeInfo == null ? kind : themeInfo.subject);
	}

	/**
	 * Reads replyList directly, so any change to that list must be followed by
	 * notifyDataSetChanged on the main thread.
	 */
	class ReplyAdapter extends BaseAdapter {
		public int getCount() {
			return replyList.size();
		}

		public Object getItem(int position) {
			return replyList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				// A recycled row is reused, and only a null view is inflated.
				view = getLayoutInflater().inflate(R.layout.app_theme_reply_item, parent, false);
			}
			// The row shows the name, or the uid when the name is empty, then a colon and the
			// content, with emoji replaced.
			ReplyTarget item = replyList.get(position);
			((TextView) view.findViewById(R.id.theme_reply_text)).setText(new EmojiParser(ThemeActivity.this).replaceWithEmoji((item.userName.length() > 0 ? item.userName : item.uid) + ": " + item.content, 11));
			// A new listener is set on each bind so a reused row answers the reply it now shows.
			view.findViewById(R.id.theme_reply_to).setOnClickListener(new ReplyItemClickListener(ThemeActivity.this, item));
			return view;
		}
	}

	/** The task that NoOpTask holds a reference to; it carries nothing. */
	static class ThemeNoOpTask {
	}
}
