/*
 * A paged slide show of the latest posts. The constructor posts PreviewCacheTask. getCacheInfo
 * fills cachedPosts from the stored list and posts PreviewAutoScrollTask. initViews sets the
 * adapter and starts slideLoop. getPosts fetches page 0 of 10 posts, stores the raw list under
 * CACHE_KEY and hands the parsed posts to updatePosts. imageIds, filled by parse, links each post
 * to the image loaded for it, and images that arrive later cause a redraw of the pages on the main
 * looper. posts is replaced as a whole on each update, and the adapter reads it directly.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader;
import selnotia.lbbs.BbsPost;
import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.storage.ActivityHelper;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main page's slide show of the latest posts (R.string.lbbs_last_posts_url): each page shows
 * a post's first image and its subject, a tap opens the post. The last list is cached and shown
 * first; the pages slide on by themselves, except within 8 s of the user's own swipe.
 */
public class HuashuoMainImagePreview extends FrameLayout {

	public static String TAG = "HuashuoMainImagePreview-TAG";
	/**
	 * HuashuoMainImagePreview2 uses this key too, so both views read and write the same stored
	 * list.
	 */
	static final String CACHE_KEY = "huashuo_main_preview";
	/**
	 * The delay between slide checks, in milliseconds; HuashuoMainImagePreview2 uses it too.
	 */
	static final long SLIDE_MS = 4000;

	Context context;
	final HuashuoMainImagePreview app = this;
	final Handler handler = new Handler(Looper.getMainLooper());
	final ViewPager pager;
	final TextView indicatorView;
	final ImageLoader imageLoader;
	PagerAdapter pagerAdapter;
	List<BbsPost> posts = new ArrayList<BbsPost>();
	List<BbsPost> cachedPosts = new ArrayList<BbsPost>();
	/** post_id -> the post's first image id. */
	final Map<String, String> imageIds = new HashMap<String, String>();
	/**
	 * The time the user last started dragging a page. It is compared against 8000 ms before each
	 * automatic slide.
	 */
	long lastClickTime;

	final Runnable slideLoop = new Runnable() {
		public void run() {
			// Slides only when there are at least two posts and 8000 ms have passed since the last
			// drag. For example, a drag at 10 000 ms blocks the check at 14 000 and allows the one
			// at 18 000. The loop reposts itself either way, so it runs until the handler is
			// cleared.
			if (posts.size() > 1 && System.currentTimeMillis() - lastClickTime >= 8000)
				new PreviewSlideTask(HuashuoMainImagePreview.this).run();
			handler.postDelayed(this, SLIDE_MS);
		}
	};

	public HuashuoMainImagePreview(Context context) {
		this(context, null);
	}

	public HuashuoMainImagePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageLoader = new ImageLoader(context, 480, 240);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorView = new TextView(context);
		addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
		pager.setOnPageChangeListener(new PageChangeListener());
		handler.post(new PreviewCacheTask(this));
	}

	/** Reads the cached list, then shows it and fetches a fresh one 8 s later. */
	void getCacheInfo() {
		String cached = new ActivityHelper(context).get(CACHE_KEY);
		try {
			if (cached != null)
				cachedPosts = parse(new JSONArray(cached), imageIds);
		} catch (Exception e) {
			// A stored list that fails to parse is dropped rather than shown.
			cachedPosts = new ArrayList<BbsPost>();
		}
		handler.post(new PreviewAutoScrollTask(this));
	}

	void initViews() {
		// The guard sets the adapter and starts the slide loop once; a second loop would double
		// the slide rate.
		if (pagerAdapter == null) {
			pagerAdapter = new PreviewAdapter();
			pager.setAdapter(pagerAdapter);
			handler.postDelayed(slideLoop, SLIDE_MS);
		}
	}

	void getPosts() {
		new HttpRequest(context).request(R.string.lbbs_last_posts_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				JSONArray list = json == null ? null : json.optJSONArray("list");
				// A missing answer, a missing list or ret false leaves the current pages and the
				// stored list unchanged.
				if (list == null || !json.optBoolean("ret"))
					return;
				// The raw list is stored before parsing, so the next start can show it from the
				// cache.
				new ActivityHelper(context).put(CACHE_KEY, list.toString(), null);
				updatePosts(parse(list, imageIds));
			}
		}, "page", 0, "size", 10);
	}

	/** The posts of a list, noting each one's first image (img_ids is comma separated). */
	static List<BbsPost> parse(JSONArray list, Map<String, String> imageIds) {
		List<BbsPost> out = new ArrayList<BbsPost>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			BbsPost post = BbsPost.fromJson(o);
			// Only the first id of img_ids is kept, so "12,34" gives "12". A missing img_ids gives
			// "", which updatePosts treats as no image.
			imageIds.put(post.postId, o.optString("img_ids").split(",")[0]);
			out.add(post);
		}
		return out;
	}

	void updatePosts(List<BbsPost> list) {
		// A copy, so later changes to the caller's list do not reach the adapter.
		posts = new ArrayList<BbsPost>(list);
		for (BbsPost post : posts) {
			String id = imageIds.get(post.postId);
			// A bitmap the loader returns at once is used now. Otherwise the post keeps its
			// drawable until ImageLoadCallback sets one.
			Bitmap b = id == null || id.length() == 0 ? null : imageLoader.loadBitmap(id, new ImageLoadCallback(post));
			if (b != null)
				post.imageDrawable = new BitmapDrawableWrapper(b);
		}
		// pagerAdapter must already exist here (from initViews), since it is used without a check.
		pagerAdapter.notifyDataSetChanged();
		// The indicator position is clamped to the new list: on page 7 with a new list of 5 posts
		// it reads "5/5". An empty list gives an empty label.
		updateIndicator(posts.isEmpty() ? 0 : Math.min(getCurrentItem(), posts.size() - 1));
	}

	void updateIndicator(int position) {
		// The label counts from 1: position 0 of 3 shows "1/3".
		indicatorView.setText(posts.isEmpty() ? "" : (position + 1) + "/" + posts.size());
	}

	public int getCurrentItem() {
		return pager.getCurrentItem();
	}

	public void setCurrentItem(int item, boolean smooth) {
		pager.setCurrentItem(item, smooth);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops every pending task on this handler, slideLoop included, so no slide or redraw runs
		// for a detached view.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/** A post's image arrived: the pages are drawn again. */
	class ImageLoadCallback implements BitmapCallback {
		final HuashuoMainImagePreview outer = HuashuoMainImagePreview.this;
		final BbsPost post;

		ImageLoadCallback(BbsPost post) {
			this.post = post;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap != null) {
				post.imageDrawable = new BitmapDrawableWrapper(bitmap);
				// The redraw is posted to the main-looper handler, where view changes belong.
				handler.post(new PreviewAdapterRefreshTask(this));
			}
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		final HuashuoMainImagePreview outer = HuashuoMainImagePreview.this;

		public void onPageSelected(int position) {
			// The work for a selected page runs later on the handler, not inside the pager's
			// callback.
			handler.post(new PreviewPageSelectTask(this, position));
		}

		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		/** A swipe of the user's own holds the automatic sliding for 8 s. */
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING)
				lastClickTime = System.currentTimeMillis();
		}
	}

	class PreviewAdapter extends PagerAdapter {
		public int getCount() {
			return posts.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so new subjects and
			// newly loaded images show.
			return POSITION_NONE;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			BbsPost post = posts.get(position);
			FrameLayout page = new FrameLayout(context);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A page shows the attach_img_new placeholder until its image has loaded.
			if (post.imageDrawable != null)
				image.setImageDrawable(post.imageDrawable);
			else
				image.setImageResource(R.drawable.attach_img_new);
			page.addView(image);
			TextView subject = new TextView(context);
			subject.setText(post.subject);
			page.addView(subject, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			// The listener holds the page's position in posts as it was when the page was built.
			page.setOnClickListener(new PreviewItemClickListener(HuashuoMainImagePreview.this, position));
			container.addView(page);
			return page;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
