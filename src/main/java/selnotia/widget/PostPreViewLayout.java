/*
 * Fetches a post by id and shows its poster, kind, subject and short text; taps on the poster and
 * the kind go to their own listeners. setPostId posts a load task to the main thread. loadPost
 * starts a request only when none is running, sending the post id and the uid stored on this
 * device. The reply is kept in postJson, and updatePostView either shows a retry line or fills
 * postInfo and the text views, then loads the avatar. Late avatar bitmaps go through
 * PostClickWrapper, which posts them to the main-thread handler.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequest;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;

/**
 * A post in short (R.string.lbbs_post_view_url): the poster (tap: their home page, or one's own),
 * the channel kind (tap: its card list), subject and text. A failed load shows a retry line.
 */
public class PostPreViewLayout extends LinearLayout {

	public static String TAG = "PostPreViewLayout-TAG";

	/** The post's fields that the view and its taps use. */
	public static class PostInfo {
		public String postId, uid, name, txId, kindId, kind, subject, simple;
	}

	/**
	 * Uses the main looper, so posted runnables touch views on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable postRunnable = new PostRefreshRunnable(this);
	final ImageLoader imageLoader;
	/**
	 * Read once from the local database and sent as uid with each request.
	 */
	final String myUid;
	String postId;
	PostInfo postInfo;
	JSONObject postJson;
	/**
	 * Set when a request starts; loadPost does not request while it is true.
	 */
	boolean loading = false;
	View loadingView;
	View avatarView;
	TextView nameView, kindView, subjectView, simpleView, retryView;

	public PostPreViewLayout(Context context) {
		this(context, null);
	}

	public PostPreViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.post_preview_layout, this, true);
		imageLoader = new ImageLoader(context, 80, 80);
		myUid = new ShuijiDbHelper(context).getSystemInfoValue("ibg_udid");
		loadingView = findViewById(R.id.post_preview_loading);
		avatarView = findViewById(R.id.post_preview_avatar);
		nameView = (TextView) findViewById(R.id.post_preview_name);
		kindView = (TextView) findViewById(R.id.post_preview_kind);
		subjectView = (TextView) findViewById(R.id.post_preview_subject);
		simpleView = (TextView) findViewById(R.id.post_preview_simple);
		retryView = (TextView) findViewById(R.id.post_preview_retry);
		avatarView.setOnClickListener(new PostUserPageClickListener(this));
		nameView.setOnClickListener(new PostUserPageClickListener(this));
		kindView.setOnClickListener(new PostKindClickListener(this));
		retryView.setOnClickListener(new PostInfoClickListener(this));
	}

	/** Shows the post with this id. */
	public void setPostId(String id) {
		postId = id;
		// Posted rather than loaded inline, so the request starts on a later main-thread turn.
		handler.post(new PostLoadRunnable(this));
	}

	void loadPost() {
		if (!loading)
			getPostInfo();
	}

	void getPostInfo() {
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		// Hides an earlier retry line while a new attempt runs.
		retryView.setVisibility(View.GONE);
		new HttpRequest(getContext()).request(R.string.lbbs_post_view_url, new PostInfoDataListener(this), "post_id",
				postId, "uid", myUid);
	}

	/** Reads postJson: {"ret":true,"post":{...}} or {"ret":false,"msg":...}. */
	void updatePostView() {
		// Null when there is no reply, when ret is false or absent, or when post is missing; all
		// three cases show the retry line.
		JSONObject post = postJson == null || !postJson.optBoolean("ret") ? null : postJson.optJSONObject("post");
		if (post == null) {
			// Adds the server's msg after a colon only when a reply exists.
			retryView.setText("加载失败，点击重试" + (postJson == null ? "" : "：" + postJson.optString("msg")));
			retryView.setVisibility(View.VISIBLE);
			return;
		}
		PostInfo info = new PostInfo();
		info.postId = post.optString("post_id");
		info.uid = post.optString("uid");
		// Falls back to the uid when user_name is absent.
		info.name = post.optString("user_name", info.uid);
		info.txId = post.optString("tx_id");
		info.kindId = post.optString("kind_id");
		info.kind = post.optString("kind");
		info.subject = post.optString("subject");
		info.simple = post.optString("simple");
		postInfo = info;
		nameView.setText(info.name);
		kindView.setText(info.kind);
		subjectView.setText(info.subject);
		simpleView.setText(info.simple);
		// optString gives an empty string for a missing tx_id, so no avatar load is started.
		if (info.txId.length() > 0) {
			// A bitmap returned at once is set here; otherwise the wrapper sets it later.
			Bitmap b = imageLoader.loadBitmap(info.txId, new PostClickWrapper(avatarView));
			if (b != null)
				avatarView.setBackgroundDrawable(new BitmapDrawableWrapper(b));
		}
	}

	/** A view whose image is set as its background once loaded. */
	class PostClickWrapper implements BitmapCallback {
		final View view;

		PostClickWrapper(View view) {
			this.view = view;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			// Posted to the handler so the background is set on the main thread even if the loader
			// calls back from another thread.
			if (bitmap != null)
				handler.post(new PostBackgroundRunnable(this, new BitmapDrawableWrapper(bitmap)));
		}
	}
}
