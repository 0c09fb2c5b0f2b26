/*
 * Lists the forum's channels for browsing and following. loadNews requests one page of up to 50
 * channels; handleNewsResult turns the answer into ChannelItem rows, marks as selected those
 * already in the user's channel list kept in PindaoListCache, and starts an icon load for each
 * row. updateNewsList creates the adapter on its first call and afterwards only tells it that the
 * data changed. Icons arrive through NewsActivityRef, which stores the drawable on the item and
 * posts a list redraw through the activity's handler. ChannelListAdapter draws the rows and binds
 * the follow box and action button to each row's current item.
 */
package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader;
import selnotia.pindao.PindaoListCache;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

/**
 * Channel news ("频道动态"): the forum's channels, each with its icon and intro, a box that
 * follows or unfollows it in the user's channel list; a tapped row enters the channel.
 */
public class LbbsNewsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsNewsActivity-TAG";

	/** One channel as the channel lists show it. */
	public static class ChannelItem {
		/**
		 * Here id and kindId get the same value, as do kind, name and title.
		 */
		public String id, kindId, kind, name, title, imgId, desc;
		public Drawable icon;
		/**
		 * selected drives the follow box and deletable shows the action button.
		 */
		public boolean followed, deletable, selected;
	}

	PullToRefreshListView newsListView;
	View loadingView;
	TextView errorText;
	final List<ChannelItem> newsItems = new ArrayList<ChannelItem>();
	ChannelListAdapter channelAdapter;
	PindaoListCache store;
	ImageLoader imageLoader;
	JSONObject newsResult;
	final Runnable newsResultRunnable = new NewsLoadCompleteRunnable(this);
	/**
	 * loading blocks a second request while one runs; pullRefreshing marks a load started by
	 * pull-to-refresh.
	 */
	boolean loading = false, pullRefreshing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_news);
		// The user's channel list, read for the "selected" check and handed to the adapter for the
		// follow boxes.
		store = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		imageLoader = new ImageLoader(this, 48, 48);
		newsListView = (PullToRefreshListView) findViewById(R.id.lbbs_news_list);
		loadingView = findViewById(R.id.lbbs_news_loading);
		errorText = (TextView) findViewById(R.id.lbbs_news_error);
		newsListView.setOnRefreshListener(new NewsPullRefreshListener(this));
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChannelItem item = (ChannelItem) parent.getItemAtPosition(position);
				Intent it = new Intent(LbbsNewsActivity.this, LbbsMainCardListActivity.class);
				it.putExtra("kind_id", item.kindId);
				it.putExtra("kind", item.kind);
				startActivity(it);
			}
		});
		errorText.setOnClickListener(new NewsReloadClickListener(this));
		findViewById(R.id.lbbs_news_refresh).setOnClickListener(new NewsRefreshClickListener(this));
		findViewById(R.id.lbbs_news_close).setOnClickListener(new NewsCloseClickListener(this));
		loadNews();
	}

	void resetNews() {
		newsItems.clear();
		// The adapter exists only after the first list has been shown, so before then there is
		// nothing to notify.
		if (channelAdapter != null) channelAdapter.notifyDataSetChanged();
	}

	void loadNews() {
		if (loading) return;
		loading = true;
		errorText.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// A single request for page 1 with size 50, so at most 50 channels are shown and there is
		// no paging.
		appInfo.request(getString(R.string.bbs_kinds_list_url), new NewsDataCallback(this), "page", 1, "size", 50);
	}

	/** Reads the answer into newsItems; a channel in the user's list shows as followed. */
	void handleNewsResult() {
		// A refused answer leaves the old rows in place and shows the reason on errorText, whose
		// click loads again.
		if (!newsResult.optBoolean("ret")) {
			errorText.setText("无法获取数据! 原因：" + newsResult.optString("msg") + "（点击重试）");
			errorText.setVisibility(View.VISIBLE);
			return;
		}
		// Rows are rebuilt from scratch, so a reload does not duplicate channels.
		newsItems.clear();
		JSONArray list = newsResult.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			ChannelItem item = new ChannelItem();
			item.id = item.kindId = o.optString("id");
			item.kind = item.name = item.title = o.optString("kind");
			item.imgId = o.optString("img_id");
			item.desc = o.optString("desc");
			// A channel counts as followed when the cache holds it under the "huashuo_pd" type;
			// findPosition below 0 means it is absent.
			item.selected = store.findPosition(item.id, "huashuo_pd") >= 0;
			newsItems.add(item);
			// An icon load is started for each row; the row shows no icon until its callback fills
			// item.icon.
			imageLoader.loadImage(item.imgId, new NewsActivityRef(this, item));
		}
	}

	void updateNewsList() {
		// The adapter is created only here and only once, bound to the same newsItems list that
		// handleNewsResult refills.
		if (channelAdapter == null) {
			channelAdapter = new ChannelListAdapter(this, newsItems, null, store);
			newsListView.setAdapter(channelAdapter);
		} else {
			channelAdapter.notifyDataSetChanged();
		}
	}

	/** Puts a channel's loaded icon in place and redraws the list. */
	static class NewsActivityRef implements BitmapCallback {
		final LbbsNewsActivity activity;
		final ChannelItem item;

		NewsActivityRef(LbbsNewsActivity activity, ChannelItem item) {
			this.activity = activity;
			this.item = item;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves the row without an icon.
			if (bitmap == null) return;
			item.icon = new BitmapDrawableWrapper(bitmap);
			// The redraw is posted to the activity's handler instead of touching the adapter from
			// inside the loader's callback.
			activity.handler.post(new NewsAdapterRefreshRunnable(this));
		}
	}

	/**
	 * Rows of channels: icon, name, intro, a follow box kept in store, and for deletable items a
	 * delete button whose click goes to the context when it listens (ChannelItemActionListener).
	 */
	public static class ChannelListAdapter extends BaseAdapter {
		public interface ChannelItemActionListener {
			void onChannelAction(ChannelItem item);
		}

		final String TAG = "ChannelListAdapter-TAG";
		final Context context;
		final List<ChannelItem> items;
		final PindaoListCache store;
		boolean busy = false;

		public ChannelListAdapter(Context context, List<ChannelItem> items, ChannelItemActionListener listener, PindaoListCache store) {
			this.context = context;
			this.items = items;
			this.store = store;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			// Positions double as ids, so an id points to the same item only while the list is
			// unchanged.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field below is set on each call, including a null
			// icon, which clears the image left from an earlier row.
			View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.lbbs_news_item, parent, false);
			ChannelItem item = items.get(position);
			((ImageView) v.findViewById(R.id.lbbs_news_item_icon)).setImageDrawable(item.icon);
			((TextView) v.findViewById(R.id.lbbs_news_item_name)).setText(item.kind);
			((TextView) v.findViewById(R.id.lbbs_news_item_desc)).setText(item.desc);
			CheckBox box = (CheckBox) v.findViewById(R.id.lbbs_news_item_subscribe);
			// The box is checked through setChecked and listened to with an OnClickListener, so
			// setting it here does not count as a user click.
			box.setChecked(item.selected);
			// The follow box is hidden only for a "关联频道" row at the top of the list.
			box.setVisibility(position == 0 && "关联频道".equals(item.kind) ? View.GONE : View.VISIBLE);
			// Listeners are replaced on each bind so that a recycled row acts on its current item,
			// not on the one it showed before.
			box.setOnClickListener(new NewsSubscribeClickListener(this, item));
			TextView action = (TextView) v.findViewById(R.id.lbbs_news_item_action);
			action.setVisibility(item.deletable ? View.VISIBLE : View.GONE);
			action.setOnClickListener(new NewsItemActionClickListener(this, item));
			return v;
		}
	}
}
