/*
 * Composes a post from photos already chosen: init copies PostSession.orderedParams (path to path)
 * into photoMap with a trailing add cell, and uploadNextImage uploads those paths one at a time,
 * skipping any path already present in PostSession.extraMap. The channel popup lists channelList,
 * which starts from PostSession.pindaoList; mergeChannels adds the user's stored channels from
 * pindaoListCache. loadCachedData then asks for those channels' news, and updatePindaoItem writes
 * news into pindaoList. Methods that may run off the main thread reach the views through
 * handler.post. On success sendPost clears the shared photo state in PostSession before finishing.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvara.PhotoHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.fromzjtxpost.AddressItem;
import selnotia.fromzjtxpost.PostImageLoader;
import selnotia.fromzjtxpost.PostSession;
import selnotia.net.HttpRequest;
import selnotia.net.HttpRequester;
import selnotia.net.JsonCallback;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.pindao.PindaoTjPdUtil;
import selnotia.util.DisplayUtil;
import selnotia.tourism.R;

/**
 * Writes a post with the photos chosen in AddPhotosNewActivity (PostSession.orderedParams): the
 * photos are uploaded one after another as the screen opens, and the post is sent to the channel
 * picked from the channel popup: the session's channels and the user's stored ones, with their news.
 * Opened from a channel ("into" "pd") it keeps to that channel.
 */
public class PostedActivity extends Activity implements PindaoListCache.ItemListener {

	/**
	 * INTO_PD is chosen when the screen is opened with the extra "into" equal to "pd", INTO_TAB
	 * otherwise.
	 */
	public enum IntoMode {
		INTO_TAB, INTO_PD
	}

	/** Asks for the count of new recommended channels. */
	public class RecommendLoader {
		final PostedActivity activity = PostedActivity.this;
	}

	/** The user's stored values, read by key. */
	public static class PostConfig extends UserStore {
		public PostConfig(Context c) {
			super(c);
		}

		/**
		 * Same lookup as getValue, under another name.
		 */
		public String getString(String key) {
			return getValue(key);
		}
	}

	/** The channels of the popup. */
	public class PindaoAdapter extends BaseAdapter {
		public class ViewHolder {
			public TextView titleView;
		}

		final Context context;
		final List<PindaoChannel> list;

		public PindaoAdapter(Context context, List<PindaoChannel> list) {
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			// A null list shows no rows instead of failing.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as one.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated only when none is given, and its holder is
			// kept in the view's tag for later reuse. The root of simple_list_item_1 is a
			// TextView, so the cast holds.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText(list.get(position).title);
			return convertView;
		}
	}

	public PostConfig appConfig;
	public Handler handler = new Handler();
	public EditText subjectEdit;
	public EditText simpleEdit;
	public GridView photoGrid;
	/** The photos shown, path to path, and "key" for the add cell. */
	public Map<String, String> photoMap = new LinkedHashMap<String, String>();
	public List<AddressItem> addressList = new ArrayList<AddressItem>();
	public String kindId;
	public TextView pindaoTitleView;
	public PopupWindow pindaoPopup;
	public ListView pindaoListView;
	public List<PindaoChannel> channelList = new ArrayList<PindaoChannel>();
	/**
	 * True while a photo upload is in flight; uploadNextImage returns at once while it is set, so
	 * only one upload runs at a time.
	 */
	public boolean uploading;
	/**
	 * Reply to the latest photo upload.
	 */
	public JSONObject retImgJson;
	public ResetFlagRunnable uploadDoneRunnable;
	public PostImageLoader imageCache;
	public PindaoInfoParser pindaoInfoParser;
	public PindaoListCache pindaoListCache;
	public HttpRequester pindaoContainer;
	/** Its handler runs the tips on the main thread. */
	public HttpRequester uiHolder;
	public PindaoListCache.LoadCallback pindaoLoadListener = new PindaoListListener(this);
	public ArrayList<PindaoChannel> pindaoList;
	/**
	 * intoMode comes from the launching intent; pendingIntoMode is set only when a later intent
	 * carries a channel.
	 */
	public IntoMode intoMode = IntoMode.INTO_TAB;
	public IntoMode pendingIntoMode = IntoMode.INTO_TAB;
	public PindaoTjPdUtil tjPdUtil;
	public PindaoTjPdUtil.PindaoTjCountListener tjCountListener = new NewPindaoCountListener(this);
	public TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_posted_zjtx);
		// Registers this screen in the shared session; onDestroy clears the entry only if it still
		// points here.
		PostSession.postedActivity = this;
		appConfig = new PostConfig(this);
		subjectEdit = (EditText) findViewById(R.id.posted_z_subject);
		simpleEdit = (EditText) findViewById(R.id.posted_z_simple);
		photoGrid = (GridView) findViewById(R.id.posted_z_photos);
		pindaoTitleView = (TextView) findViewById(R.id.posted_z_pindao);
		photoGrid.setOnItemClickListener(new SaveAndFinishItemClickListener(this));
		findViewById(R.id.posted_z_send).setOnClickListener(new SubmitPostClickListener(this));
		findViewById(R.id.posted_z_cancel).setOnClickListener(new PostedClearClickListener(this));
		uploadDoneRunnable = new ResetFlagRunnable(this);
		tipView = (TextView) findViewById(R.id.posted_z_tip);
		// Tapping the tip hides it and opens the channel popup under the channel title.
		tipView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tipView.setVisibility(View.GONE);
				pindaoPopup.showAsDropDown(pindaoTitleView);
			}
		});
		// 48dp turned into pixels, used as both width and height of the thumbnails.
		int w = DisplayUtil.dip2px(this, 48);
		imageCache = new PostImageLoader(this, w, w);
		pindaoContainer = new HttpRequester(appConfig);
		// Both fields refer to one requester built on the stored config.
		uiHolder = pindaoContainer;
		intoMode = "pd".equals(getIntent().getStringExtra("into")) ? IntoMode.INTO_PD : IntoMode.INTO_TAB;
		// init is posted rather than called, so it runs after onCreate has returned.
		handler.post(new InitRunnable(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Acts only when "pd" comes with a channel id: that id replaces kindId and the stored
		// channels are loaded again.
		if ("pd".equals(intent.getStringExtra("into")) && intent.getStringExtra("kind_id") != null) {
			kindId = intent.getStringExtra("kind_id");
			pendingIntoMode = IntoMode.INTO_PD;
			loadCachedData();
		}
	}

	@Override
	protected void onDestroy() {
		if (PostSession.postedActivity == this) {
			PostSession.postedActivity = null;
		}
		super.onDestroy();
	}

	/** Restores the text kept when the album was reopened, shows the photos and starts their upload. */
	public void init() {
		// Restores the text kept in the session when the album was reopened.
		if (PostSession.pendingText != null) {
			simpleEdit.setText(PostSession.pendingText);
		}
		if (PostSession.postUserId != null) {
			subjectEdit.setText(PostSession.postUserId);
		}
		// Made non-null here because uploadNextImage walks its keys with no null check.
		if (PostSession.orderedParams == null) {
			PostSession.orderedParams = new LinkedHashMap<String, String>();
		}
		photoMap.clear();
		photoMap.putAll(PostSession.orderedParams);
		// LinkedHashMap keeps insertion order, so the add entry put last is always the last cell.
		photoMap.put("key", "key");
		List<String> cells = new ArrayList<String>();
		for (String path : photoMap.keySet()) {
			// A path like /x/y/a.jpg shows as a.jpg, and the add entry shows as "+".
			cells.add("key".equals(path) ? "+" : path.substring(path.lastIndexOf('/') + 1));
		}
		photoGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cells));

		kindId = getIntent().getStringExtra("kind_id");
		// Title order: the channel cached under "selectPindao", then the intent's "kind", then a
		// default prompt.
		String kind = PostSession.stringCache.get("selectPindao");
		pindaoTitleView.setText(kind != null ? kind : getIntent().getStringExtra("kind") != null
				? getIntent().getStringExtra("kind") : "选择频道");
		if (PostSession.pindaoList != null) {
			channelList.addAll(PostSession.pindaoList);
		}
		pindaoListView = new ListView(this);
		pindaoListView.setOnItemClickListener(new PindaoItemClickListener(this));
		// Runs at once on this thread, unlike the load below, which is posted to the handler.
		new InitPindaoRunnable(this).run();
		handler.post(new LoadDataRunnable(this));
		new CreateLoaderRunnable(new RecommendLoader()).run();
		// Full width, as tall as its content, and focusable.
		pindaoPopup = new PopupWindow(pindaoListView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pindaoTitleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pindaoPopup.showAsDropDown(v);
			}
		});
		// Place search with an empty query at 0, 0; the callback is tagged "posted".
		new HttpRequest(this).request(R.string.place_search_url, new PlaceListCallback(this, "posted"),
				"query", "", "lat", 0, "lng", 0);
		// Starts the photo uploads once the grid is shown.
		uploadNextImage();
	}

	/** Adds the stored channels not yet in the popup's list. */
	void mergeChannels() {
		// A null stored list counts as empty. A channel is added when no shown channel has its id
		// and isNotCommFunc accepts it; a shown channel with a null id never counts as a match.
		for (PindaoChannel c : pindaoList == null ? new ArrayList<PindaoChannel>() : pindaoList) {
			boolean known = false;
			for (PindaoChannel shown : channelList) {
				known |= shown.id != null && shown.id.equals(c.id);
			}
			if (!known && pindaoInfoParser.isNotCommFunc(c)) {
				channelList.add(c);
			}
		}
	}

	/** Shows the stored channels, then asks for their news (PindaoNewsCallback). */
	public void loadCachedData() {
		mergeChannels();
		new SetAdapterRunnable(this).run();
		// A null id array is sent as "[]".
		JSONArray ids = pindaoListCache.getIdArray();
		HttpRequester requester = new HttpRequester(appConfig);
		// Silent mode, and the reply goes to PindaoNewsCallback.
		requester.setSilentMode(true);
		requester.setListener(new PindaoNewsCallback(this));
		requester.request(R.string.pindao_news_url, "ids", ids == null ? "[]" : ids.toString());
	}

	/** Puts a channel's news into the stored list; true when it changed. */
	public boolean updatePindaoItem(JSONObject item, String kindId, int cnt, int fcnt, String title, String imgId,
			String json) {
		boolean changed = false;
		for (PindaoChannel c : pindaoList == null ? new ArrayList<PindaoChannel>() : pindaoList) {
			// Only channels of the huashuo kind whose id equals kindId are updated; kindId, title
			// and imgId must not be null, since equals is called on them.
			if (PindaoInfoParser.isHuashuoKind(c.kind) && kindId.equals(c.id)) {
				// Compared before the overwrite: a stored newCount of 2 and a cnt of 3 give true,
				// and equal values in all four give false.
				changed |= c.newCount != cnt || c.dynamicCount != fcnt || !title.equals(c.title) || !imgId.equals(c.imgId);
				c.newCount = cnt;
				c.dynamicCount = fcnt;
				c.title = title;
				c.imgId = imgId;
				c.json = item;
			}
		}
		return changed;
	}

	/** Shows the popup's channels again (from any thread). */
	public void showPindaoList() {
		// Posted to the handler, so it may be called from a worker thread.
		handler.post(new SetAdapterRunnable(this));
	}

	/** Keeps to the channel this screen was opened from, by its current title. */
	public void enterPindao() {
		// Each channel with a matching id sets the title and the cached choice, so with duplicate
		// ids the last one wins.
		for (PindaoChannel c : channelList) {
			if (c.id != null && c.id.equals(kindId)) {
				pindaoTitleView.setText(c.title);
				PostSession.stringCache.put("selectPindao", c.title);
			}
		}
		showPindaoList();
	}

	public void onPindaoListLoaded() {
		// Takes the cache's latest list, then merges and redraws.
		pindaoList = pindaoListCache.getPindaoList();
		mergeChannels();
		showPindaoList();
	}

	public void onItemUpdated(PindaoChannel item) {
		// The adapter is refreshed on the main thread, whatever thread reports the change.
		handler.post(new NotifyAdapterRunnable(this));
	}

	public void prepareRecommend() {
		tipView.setVisibility(View.GONE);
	}

	public void showTip(String tip) {
		tipView.setText(tip);
		tipView.setVisibility(View.VISIBLE);
	}

	/** Uploads the first chosen photo that has no reply yet; the reply starts the next. */
	public void uploadNextImage() {
		// Returns while an upload is in flight; the next call, after the reply, carries on.
		if (uploading) {
			return;
		}
		// Paths are taken in the order they were chosen.
		for (String path : PostSession.orderedParams.keySet()) {
			// A path already in extraMap has been handled and is skipped.
			if (PostSession.extraMap.containsKey(path)) {
				continue;
			}
			Bitmap bitmap = PhotoHelper.decodeSampledBitmap(path);
			// An unreadable photo is dropped from the session. The loop is left right after the
			// removal, so the map is not changed under a running iteration, and the recursive call
			// starts a fresh pass.
			if (bitmap == null) {
				Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
				PostSession.orderedParams.remove(path);
				uploadNextImage();
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// JPEG at quality 80, sent Base64 with NO_WRAP as the "data" field.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
			// Set before the request so that a second call cannot start another upload.
			uploading = true;
			new HttpRequest(this).request(R.string.comm_up_img_url, new ImageUploadCallback(this, path), "data",
					Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
			// Only one upload is started per call.
			return;
		}
	}

	/** Sends the post to the channel kindId. */
	public void sendPost(String uid, String simple, String kindId, String subject, String audioId,
			String address, boolean anonymous) {
		// On success the shared photo state is cleared, and orderedParams is set to null so that
		// the next compose starts empty (init makes a new map); on failure the server's msg is
		// shown and nothing is cleared.
		new HttpRequest(this).request(R.string.posted_send_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				if (json.optBoolean("ret")) {
					Toast.makeText(PostedActivity.this, "发帖成功", Toast.LENGTH_SHORT).show();
					PostSession.jsonList.clear();
					PostSession.extraMap.clear();
					PostSession.orderedParams = null;
					finish();
				} else {
					Toast.makeText(PostedActivity.this, json.optString("msg", "发帖失败"), Toast.LENGTH_SHORT).show();
				}
			}
		}, "uid", uid, "simple", simple, "kind_id", kindId, "subject", subject,
				"audio_id", audioId == null ? "" : audioId, "address", address == null ? "" : address,
				"anonymous", anonymous ? 1 : 0);
	}
}
