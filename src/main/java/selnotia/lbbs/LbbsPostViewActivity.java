/*
 * Shows one post and its replies and runs actions on it, each through request, which sends
 * key/value pairs with HttpRequester and calls a Done only when the answer's "ret" is true. load
 * fills in the post, its favorite flag and the reply list, then redraws the list; a sent reply
 * calls load again. The first successful load also records the post in the portal history on a
 * separate thread. replies and favoriteMap are shared by the load callback, the adapter and the
 * favorite toggle, and replyTarget, set by tapping a reply, decides what the next reply answers.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.emoji.EmojiParser;
import com.eltevio.dgc.util.http.ApiClient;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selnotia.basic.UserStore;
import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.cs.CsPost;
import selnotia.cs.CsUrl;
import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.tourism.R;

/**
 * Shows one post (extras "post_id", "subject", "simple") with its replies; the user can reply
 * (to the post or to a reply picked in the list), add or cancel it as a favorite, and delete it.
 */
public class LbbsPostViewActivity extends Activity {
	public static final String TAG = "LbbsPostViewActivity";

	String postId;
	/**
	 * Stored user id, sent with every request on this screen.
	 */
	String uid;
	/**
	 * Null until the first load succeeds; load uses that to write the history entry only once.
	 */
	BbsPost postItem;
	/** post id -> whether it is a favorite of the user */
	final Map<String, Boolean> favoriteMap = new HashMap<String, Boolean>();
	final List<ReplyTarget> replies = new ArrayList<ReplyTarget>();
	/** The reply that the next reply answers; null answers the post. */
	ReplyTarget replyTarget;
	BaseAdapter listAdapter;
	ImageLoader imageLoader;

	TextView subjectView;
	TextView contentView;
	EditText replyInput;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_post_view);
		postId = getIntent().getStringExtra("post_id");
		uid = new UserStore(this).getValue("ibg_udid");
		imageLoader = new ImageLoader(this, 80, 80);
		subjectView = (TextView) findViewById(R.id.subject);
		contentView = (TextView) findViewById(R.id.content);
		replyInput = (EditText) findViewById(R.id.post_reply_input);
		listView = (ListView) findViewById(R.id.list);
		subjectView.setText(getIntent().getStringExtra("subject"));
		// The intent's text shows at once; load replaces it with the server's version.
		contentView.setText(getIntent().getStringExtra("simple"));
		listAdapter = new ReplyAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// This ListView has no header, so pos indexes replies directly.
				replyTarget = replies.get(pos);
				replyInput.setHint("回复 " + replyTarget.userName + ":");
			}
		});
		findViewById(R.id.post_reply_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reply();
			}
		});
		findViewById(R.id.post_favorite).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleFavorite();
			}
		});
		findViewById(R.id.post_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ConfirmDialogHelper(LbbsPostViewActivity.this).show();
			}
		});
		load();
	}

	/** Asks for the post and its replies, then shows them. */
	void load() {
		request(R.string.lbbs_post_view_url, new Done() {
			void ok(JSONObject json) throws Exception {
				// getJSONObject and getJSONArray throw when a key is missing; ok may throw, and
				// request turns that into the generic failure toast.
				BbsPost shown = BbsPost.fromJson(json.getJSONObject("post"));
				// Checked before postItem is set, so only the first load records history; reloads
				// after a reply skip it.
				if (postItem == null) new BackgroundTask(shown).start();
				postItem = shown;
				favoriteMap.put(postItem.postId, postItem.isFavorite);
				subjectView.setText(postItem.subject);
				contentView.setText(new EmojiParser(LbbsPostViewActivity.this).replaceWithEmoji(postItem.simple, 11));
				// No avatar is loaded when txId is empty.
				if (postItem.txId.length() > 0) {
					new BackgroundLoader(findViewById(R.id.post_avatar)).load(postItem.txId);
				}
				// Replies are rebuilt on every load, so a reload after a reply shows each reply
				// once.
				replies.clear();
				JSONArray list = json.getJSONArray("replies");
				for (int i = 0; i < list.length(); i++) {
					replies.add(ReplyTarget.fromJson(list.getJSONObject(i)));
				}
				// Called directly; RefreshTask itself goes through runOnUiThread to notify the
				// adapter.
				new RefreshTask(LbbsPostViewActivity.this).run();
			}
		}, "post_id", postId, "uid", uid);
	}

	void reply() {
		String content = replyInput.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// to_reply_id is empty when answering the post and holds the picked reply's id otherwise;
		// the target is read when the request is built.
		request(R.string.lbbs_post_reply_url, new Done() {
			void ok(JSONObject json) {
				replyInput.setText("");
				replyInput.setHint("");
				// Clearing the target makes the next reply answer the post again.
				replyTarget = null;
				load();
			}
		}, "post_id", postId, "uid", uid, "content", content,
				"to_reply_id", replyTarget == null ? "" : replyTarget.replyId);
	}

	void toggleFavorite() {
		// Before the first load there is no post to mark.
		if (postItem == null) return;
		// Boolean.TRUE.equals treats a missing entry as not favorite, so the first tap adds.
		boolean favorite = Boolean.TRUE.equals(favoriteMap.get(postItem.postId));
		RequestParams params = new RequestParams();
		params.add("uid", uid, "post_id", postItem.postId);
		// The current state picks both the URL and the callback: a favorite is cancelled, anything
		// else is added.
		new ApiClient().send(HttpRequest.HttpMethod.POST,
				getString(favorite ? R.string.lbbs_post_favorite_cancel_url : R.string.lbbs_post_favorite_add_url),
				params, favorite ? new FavoriteCancelCallback(this) : new FavoriteAddCallback(this));
	}

	/** Deletes the post once the user confirmed it. */
	void confirmAction() {
		request(R.string.lbbs_post_delete_url, new Done() {
			void ok(JSONObject json) {
				Toast.makeText(LbbsPostViewActivity.this, "帖子已删除", Toast.LENGTH_SHORT).show();
				finish();
			}
		}, "post_id", postId, "uid", uid);
	}

	/** What a request does with an answer whose "ret" is true; otherwise its "msg" is shown. */
	abstract class Done {
		/**
		 * May throw; request catches the exception and shows the generic failure message.
		 */
		abstract void ok(JSONObject json) throws Exception;
	}

	void request(int urlRes, final Done done, Object... keyValues) {
		HttpRequester requester = new HttpRequester(this);
		requester.setCallback(new HttpRequester.Callback() {
			public void onStart() {
			}

			public boolean onResponse(JSONObject json) {
				return true;
			}

			// An exception from ok, or a null answer that makes optBoolean throw, ends in the
			// generic failure toast.
			public boolean onFinish(JSONObject json) {
				try {
					// Only a true "ret" reaches done; otherwise the server's msg is shown.
					if (json.optBoolean("ret")) {
						done.ok(json);
					} else {
						Toast.makeText(LbbsPostViewActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(LbbsPostViewActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		// Key/value pairs are passed on in the order given, e.g. "post_id", id, "uid", uid.
		requester.request(urlRes, keyValues);
	}

	class ReplyAdapter extends BaseAdapter {
		public int getCount() {
			return replies.size();
		}

		public Object getItem(int position) {
			return replies.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a recycled TextView is reused; any other view is replaced by a new one.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(LbbsPostViewActivity.this);
			ReplyTarget r = replies.get(position);
			// setPadding takes pixels.
			view.setPadding(16, 12, 16, 12);
			// Floors count from 1: position 0 shows as "1楼 name: text".
			view.setText(new EmojiParser(LbbsPostViewActivity.this).replaceWithEmoji((position + 1) + "楼 " + r.userName + ": " + r.content, 11));
			return view;
		}
	}

	/** Loads an image by id and sets it as the background of targetView. */
	class BackgroundLoader implements BitmapCallback {
		final View targetView;

		BackgroundLoader(View targetView) {
			this.targetView = targetView;
		}

		void load(String id) {
			// A non-null return is a bitmap that is already available, so it is applied at once.
			Bitmap cached = imageLoader.loadBitmap(id, this);
			if (cached != null) onBitmapLoaded(cached);
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap != null) {
				// The bitmap is wrapped with the resources so the drawable uses the screen's
				// density, and it is set on the main thread.
				runOnUiThread(new SetBackgroundRunnable(this, new BitmapDrawable(getResources(), bitmap)));
			}
		}
	}

	/** Records the post, when first shown, in the portal history off the main thread. */
	class BackgroundTask extends Thread {
		final BbsPost post;

		BackgroundTask(BbsPost post) {
			this.post = post;
		}

		@Override
		public void run() {
			CsHistoryCache cache = new CsHistoryCache(getApplicationContext());
			// The entry holds the post's portal URL and the time in seconds, e.g. 12345678 ms
			// gives 12345.
			cache.add(new CsHistoryEntry(CsUrl.buildUrl(CsPost.createInfo(post.postId, post.subject)), System.currentTimeMillis() / 1000));
			// The return value of save() is only logged.
			Log.d(TAG, "save-cs:" + cache.save());
			runOnUiThread(new EmptyRunnable(this));
		}
	}

	/** Refreshes the reply list on the main thread. */
	static class RefreshTask implements Runnable {
		final LbbsPostViewActivity activity;

		RefreshTask(LbbsPostViewActivity activity) {
			this.activity = activity;
		}

		public void run() {
			// runOnUiThread runs the task at once when it is called on the main thread, so a call
			// from the load callback redraws without waiting.
			activity.runOnUiThread(new NotifyAdapterRunnable2(this));
		}
	}

	/** Asks before deleting the post. */
	static class ConfirmDialogHelper {
		final LbbsPostViewActivity activity;

		ConfirmDialogHelper(LbbsPostViewActivity activity) {
			this.activity = activity;
		}

		void show() {
			// Cancel has no listener, so it only closes the dialog; the delete button goes through
			// ConfirmClickListener.
			new AlertDialog.Builder(activity).setMessage("确定删除这个帖子吗？")
					.setPositiveButton("删除", new ConfirmClickListener(this))
					.setNegativeButton("取消", null).show();
		}
	}
}
