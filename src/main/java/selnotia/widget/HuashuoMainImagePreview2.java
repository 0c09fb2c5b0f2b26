/*
 * Shows one post at a time in a single image view and text view. It uses the same stored list and
 * parse as HuashuoMainImagePreview. The constructor posts Preview2LoadTask and starts slideLoop at
 * once. getCacheInfo and getPosts both hand a list to setPosts, which loads images, goes back to
 * the first post and draws it with getView. setCurrentItem only moves the index, so a different
 * post shows only after the next getView.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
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
 * A one-picture form of HuashuoMainImagePreview: shows one latest post at a time (its first image
 * and subject), steps to the next every few seconds, and starts again from the first when a new
 * list has arrived (slideFlag -1). A tap opens the post.
 */
public class HuashuoMainImagePreview2 extends FrameLayout {

	public static String TAG = "HuashuoMainImagePreview2-TAG";

	Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	final ImageLoader imageLoader;
	final ImageView imageView;
	final TextView subjectView;
	List<BbsPost> posts = new ArrayList<BbsPost>();
	final Map<String, String> imageIds = new HashMap<String, String>();
	/**
	 * The index into posts of the post on screen; setPosts puts it back to 0.
	 */
	int currentItem;
	/** -1 once the list was replaced and not yet drawn; 0 after getView. */
	int slideFlag;
	long lastClickTime;

	final Runnable slideLoop = new Runnable() {
		public void run() {
			// Same rule as the paged form: at least two posts and 8000 ms since lastClickTime. The
			// loop reposts itself every SLIDE_MS.
			if (posts.size() > 1 && System.currentTimeMillis() - lastClickTime >= 8000)
				new Preview2SlideTask(HuashuoMainImagePreview2.this).run();
			handler.postDelayed(this, HuashuoMainImagePreview.SLIDE_MS);
		}
	};

	public HuashuoMainImagePreview2(Context context) {
		this(context, null);
	}

	public HuashuoMainImagePreview2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageLoader = new ImageLoader(context, 480, 240);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView);
		subjectView = new TextView(context);
		addView(subjectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		handler.post(new Preview2LoadTask(this));
		// The loop starts here, before any list is set; with fewer than two posts it only
		// reschedules.
		handler.postDelayed(slideLoop, HuashuoMainImagePreview.SLIDE_MS);
	}

	void getCacheInfo() {
		String cached = new ActivityHelper(context).get(HuashuoMainImagePreview.CACHE_KEY);
		// A stored list that fails to parse is ignored, and posts stays as it was.
		try {
			if (cached != null)
				setPosts(HuashuoMainImagePreview.parse(new JSONArray(cached), imageIds));
		} catch (Exception e) {
		}
	}

	void getPosts() {
		new HttpRequest(context).request(R.string.lbbs_last_posts_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				JSONArray list = json == null ? null : json.optJSONArray("list");
				// Nothing changes unless the answer has a list and ret is true.
				if (list == null || !json.optBoolean("ret"))
					return;
				new ActivityHelper(context).put(HuashuoMainImagePreview.CACHE_KEY, list.toString(), null);
				setPosts(HuashuoMainImagePreview.parse(list, imageIds));
			}
		}, "page", 0, "size", 10);
	}

	void setPosts(List<BbsPost> list) {
		// The list is kept as given, not copied.
		posts = list;
		// Marked as replaced; getView below sets it back to 0 once the first post is drawn.
		slideFlag = -1;
		for (BbsPost post : posts) {
			String id = imageIds.get(post.postId);
			// A bitmap returned at once is used now. Otherwise ImageLoadCallback sets it and posts
			// a redraw.
			Bitmap b = id == null || id.length() == 0 ? null : imageLoader.loadBitmap(id, new ImageLoadCallback(post));
			if (b != null)
				post.imageDrawable = new BitmapDrawableWrapper(b);
		}
		// A new list always starts from its first post, even if the old index would still fit.
		currentItem = 0;
		getView();
	}

	/** Draws the current post. */
	void getView() {
		slideFlag = 0;
		// With no posts, the old image, subject and click listener stay in place.
		if (posts.isEmpty())
			return;
		// currentItem must be within posts; setPosts resets it to 0 before calling here.
		BbsPost post = posts.get(currentItem);
		if (post.imageDrawable != null)
			imageView.setImageDrawable(post.imageDrawable);
		else
			imageView.setImageResource(R.drawable.attach_img_new);
		subjectView.setText(post.subject);
		// The click listener is rebuilt on each draw, so it carries the index of the post shown.
		setOnClickListener(new Preview2ItemClickListener(this, currentItem));
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		// Only the index changes; nothing is redrawn until getView runs.
		currentItem = item;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears slideLoop and every other pending task of this view.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	class ImageLoadCallback implements BitmapCallback {
		final HuashuoMainImagePreview2 outer = HuashuoMainImagePreview2.this;
		final BbsPost post;

		ImageLoadCallback(BbsPost post) {
			this.post = post;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap != null) {
				post.imageDrawable = new BitmapDrawableWrapper(bitmap);
				handler.post(new Preview2RefreshTask(this));
			}
		}
	}
}
