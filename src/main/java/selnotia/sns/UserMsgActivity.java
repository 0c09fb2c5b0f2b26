/*
 * Holds a conversation with one other user, given by the uid, name and tx_id extras. reload asks
 * sns_msg_talk_url through the shared HttpRequester, and onMsgsLoaded builds the UserMsgItem rows.
 * sendMessage posts either text or a recorded voice path to sns_msg_send_url, and SendCallback
 * reloads the conversation on success. setVoiceMode and resetMode switch the input between voice
 * and text, and inputMode records which one is shown. VoicePlayer plays one voice message at a
 * time through the shared mediaPlayer and playing fields, first downloading remote audio into the
 * cache folder on a background thread.
 */
package selnotia.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.cs.ImageHelperHolder;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.net.HttpRequest;
import selnotia.net.HttpRequester;
import selnotia.net.JsonCallback;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.fromzjtxpost.AudioRecordLayout;
import selnotia.widget.EmojiInputLayout;
import selnotia.widget.ImageUploadWidget;
import selnotia.widget.TitleLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A conversation with one user (extras uid, name, tx_id): the messages of both sides, text or
 * voice, and the input to send text, emoji, images and voice. Sending needs a login.
 */
public class UserMsgActivity extends Activity {
	public static String TAG = "UserMsgActivity-TAG";

	ShuijiDbHelper db = null;
	ImageLoader2 imageLoader = null;
	Drawable defaultAvatar = null;
	/**
	 * One requester serves the whole activity, and reload sets its listener before each request.
	 */
	HttpRequester requester = null;
	/**
	 * This is the current user's id from system info. It is read again when a login comes back.
	 */
	String myUid = null;

	String targetUid = null;
	String targetName = null;
	String targetTxId = null;

	TitleLayout titleLayout = null;
	ListView contentView = null;
	View loadingView = null;
	EditText messageInput = null;
	View modeButton = null;
	View voiceButton = null;
	View panel = null;
	AudioRecordLayout audioRecordLayout = null;
	ImageUploadWidget imageWidget = null;

	/**
	 * Each load replaces msgs whole. sending makes sendMessage refuse a second send, and
	 * SendCallback clears it.
	 */
	List<UserMsgItem> msgs = null;
	UserMsgListAdapter listAdapter = null;
	boolean msgLoading = false;
	boolean sending = false;

	/** 0 text input, 1 voice input, 2 a recorded voice is waiting to be sent again. */
	int inputMode = 0;
	/**
	 * voicePath is the file of the last recording; while it is set, sendMessage sends voice
	 * instead of text, along with voiceDuration.
	 */
	String voicePath = null;
	long voiceDuration = 0;

	/**
	 * The activity holds one MediaPlayer and one playing VoicePlayer; resetting the current player
	 * releases the MediaPlayer.
	 */
	MediaPlayer mediaPlayer = null;
	VoicePlayer playing = null;
	final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_msg);
		db = new ShuijiDbHelper(this);
		myUid = db.getSystemInfoValue("ibg_udid");
		imageLoader = new ImageLoader2(this);
		defaultAvatar = new BitmapDrawableWrapper(imageLoader.loadResource(R.drawable.nm));
		requester = new HttpRequester(this);

		Intent intent = getIntent();
		targetUid = intent.getStringExtra("uid");
		targetName = intent.getStringExtra("name");
		targetTxId = intent.getStringExtra("tx_id");

		titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle(targetName != null ? targetName : "消息");
		// Tapping the title opens the other user's home page, and the refresh button reloads the
		// conversation.
		titleLayout.findViewById(R.id.title_text).setOnClickListener(new UserMsgHomeClickListener(this));
		titleLayout.setRefreshListener(new UserMsgReloadListener(this));
		titleLayout.showButtons(true, true, false);

		contentView = (ListView) findViewById(R.id.list);
		loadingView = findViewById(R.id.loading);
		messageInput = (EditText) findViewById(R.id.msg_input);
		modeButton = findViewById(R.id.msg_mode);
		modeButton.setOnClickListener(new UserMsgModeClickListener(this));
		voiceButton = findViewById(R.id.msg_voice);
		voiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVoiceMode();
			}
		});
		panel = findViewById(R.id.msg_panel);
		findViewById(R.id.msg_more).setOnClickListener(new UserMsgToggleListener(this, panel));
		findViewById(R.id.msg_send).setOnClickListener(new UserMsgSendClickListener(this));
		findViewById(R.id.msg_clear).setOnClickListener(new UserMsgRefreshListener(this));
		((EmojiInputLayout) findViewById(R.id.msg_emoji)).setEmojiListener(new UserMsgEmojiListener(this));
		imageWidget = (ImageUploadWidget) findViewById(R.id.msg_image);
		imageWidget.setUploadListener(new UserMsgImageUploadListener(this));
		// ImageHelperHolder is set up here only if its static instance is still null.
		if (ImageHelperHolder.instance == null) ImageHelperHolder.init(this);
		audioRecordLayout = (AudioRecordLayout) findViewById(R.id.msg_record);
		audioRecordLayout.setRecordListener(new UserMsgVoiceRecordListener(this));

		reload();
	}

	/** The picked image goes on to the upload dialog; back from a login (request code 1), the conversation loads as the new user. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to imageWidget first, so a picked image is handled there. Only request
		// code 1 with RESULT_OK counts as a finished login.
		imageWidget.onImageResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The login may have changed the current user, so the id is read again before the
			// reload.
			myUid = db.getSystemInfoValue("ibg_udid");
			reload();
		}
	}

	@Override
	protected void onDestroy() {
		// Any voice still playing is released so its MediaPlayer does not outlive the screen.
		if (playing != null) playing.reset();
		super.onDestroy();
	}

	boolean isLoggedIn() {
		String phone = db.getSystemInfoValue("login_phone");
		// The user counts as logged in only when the stored login phone equals the current uid. A
		// missing login_phone means not logged in.
		return phone != null && phone.equals(myUid);
	}

	/** Asks for the conversation again; UserMsgLoadCallback shows it. */
	void reload() {
		// The list is hidden behind the loading view while the request is out.
		msgLoading = true;
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		requester.setListener(new UserMsgLoadCallback(this));
		// A missing current user is sent as an empty uid, and targetUid is sent exactly as the
		// extra gave it.
		requester.request(R.string.sns_msg_talk_url, "uid", myUid != null ? myUid : "", "to_uid", targetUid);
	}

	/** Builds the message rows of a ret reply, oldest first, and scrolls to the newest. */
	void onMsgsLoaded(JSONObject json) {
		// A failed reply only shows a toast, and the previous messages and adapter stay in place.
		if (json == null || !json.optBoolean("ret")) {
			Toast.makeText(this, "获取消息失败" + (json != null ? json.optString("msg") : ""), Toast.LENGTH_SHORT).show();
			return;
		}
		// If a required uid is missing partway through, the catch keeps the messages parsed so
		// far, and they are still shown.
		msgs = new ArrayList<UserMsgItem>();
		try {
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				UserMsgItem item = new UserMsgItem();
				item.uid = o.getString("uid");
				item.userName = o.optString("name");
				item.txId = o.optString("tx_id", "0");
				item.content = o.optString("msg");
				item.type = o.optString("type", "text");
				item.duration = o.optLong("duration");
				item.time = o.optLong("time");
				// isSelf marks the current user's own messages by comparing uids; with no current
				// user, no message is marked.
				item.isSelf = item.uid.equals(myUid);
				item.defaultAvatar = defaultAvatar;
				// A tx_id of "0", or none at all, keeps defaultAvatar on the message.
				if (!item.txId.equals("0")) {
					imageLoader.load(item.txId, new AvatarLoaderTask(item));
				}
				msgs.add(item);
			}
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
		}
		listAdapter = new UserMsgListAdapter(this, msgs);
		contentView.setAdapter(listAdapter);
		// When there is any message, the list scrolls to the last one, which is the newest.
		if (msgs.size() > 0) contentView.setSelection(msgs.size() - 1);
	}

	/**
	 * Sends text, or the recorded voice when there is one. Without a login it offers the login
	 * instead; empty text is refused.
	 */
	boolean sendMessage(String content) {
		// The login check comes first, so a logged-out user gets the login dialog even with empty
		// text.
		if (!isLoggedIn()) {
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请先登录")
					.setPositiveButton("登录", new UserMsgLoginClickListener(this))
					.setNegativeButton("取消", null).create();
			dialog.setOnKeyListener(new UserMsgKeyBackListener(this));
			dialog.show();
			return false;
		}
		// A pending recording wins over typed text, and the typed text is not sent in that case.
		boolean voice = voicePath != null;
		// Text made only of whitespace counts as empty.
		if (!voice && (content == null || content.trim().length() == 0)) {
			Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// While a send is out, further sends return false without making a request.
		if (sending) return false;
		sending = true;
		// For voice, msg carries voicePath and duration the recorded length; for text, duration is
		// 0.
		new HttpRequest(this).request(R.string.sns_msg_send_url, new SendCallback(), "uid", myUid,
				"to_uid", targetUid, "type", voice ? "audio" : "text", "msg", voice ? voicePath : content,
				"duration", voice ? voiceDuration : 0);
		return true;
	}

	class SendCallback implements JsonCallback {
		@Override
		public void onResult(JSONObject json) {
			// On success the recording is dropped, the input is cleared, text mode comes back and
			// the conversation reloads to show the sent message. On failure, a pending recording
			// sets inputMode to 2 so it can be sent again.
			sending = false;
			if (json.optBoolean("ret")) {
				voicePath = null;
				voiceDuration = 0;
				resetInput();
				resetMode();
				reload();
			} else {
				Toast.makeText(UserMsgActivity.this, "发送失败" + json.optString("msg"), Toast.LENGTH_SHORT).show();
				if (voicePath != null) inputMode = 2;
			}
		}
	}

	void resetInput() {
		messageInput.setText("");
	}

	void setVoiceMode() {
		inputMode = 1;
		messageInput.setVisibility(View.GONE);
		voiceButton.setVisibility(View.GONE);
		modeButton.setVisibility(View.VISIBLE);
		audioRecordLayout.setVisibility(View.VISIBLE);
	}

	void resetMode() {
		inputMode = 0;
		messageInput.setVisibility(View.VISIBLE);
		voiceButton.setVisibility(View.VISIBLE);
		modeButton.setVisibility(View.GONE);
		audioRecordLayout.setVisibility(View.GONE);
	}

	void setPanelVisible(boolean visible) {
		panel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Opens the home page of a message's sender. */
	class AvatarClickListener implements View.OnClickListener {
		final UserMsgItem item;

		AvatarClickListener(UserMsgItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UserMsgActivity.this, LbbsUserHomeActivity.class);
			intent.putExtra("uid", item.uid);
			intent.putExtra("name", item.userName);
			intent.putExtra("tx_id", item.txId);
			startActivity(intent);
		}
	}

	/** Offers to copy a text message. */
	class ItemClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
		final UserMsgItem item;

		ItemClickListener(UserMsgItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Voice messages get no copy dialog, and a null type is treated as text.
			if (item.type != null && item.type.equals("audio")) return;
			new AlertDialog.Builder(UserMsgActivity.this).setTitle(item.content)
					.setPositiveButton("复制", this).setNegativeButton("取消", null).create().show();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The content goes to the clipboard as plain text under the label "msg".
			cm.setPrimaryClip(ClipData.newPlainText("msg", item.content));
			Toast.makeText(UserMsgActivity.this, "已复制", Toast.LENGTH_SHORT).show();
		}
	}

	/** Loads an avatar into a view. */
	class AvatarLoader implements BitmapCallback {
		final View avatarView;

		AvatarLoader(View avatarView) {
			this.avatarView = avatarView;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// The drawable reaches the view through the handler, so it is applied on the main
			// thread.
			if (bitmap != null) handler.post(new UserMsgAvatarDrawableRunnable(this, new BitmapDrawableWrapper(bitmap)));
		}
	}

	/** Loads a message's avatar onto the message. */
	class AvatarLoaderTask implements BitmapCallback {
		final UserMsgActivity activity = UserMsgActivity.this;
		final UserMsgItem item;

		AvatarLoaderTask(UserMsgItem item) {
			this.item = item;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// The message's avatar is set through the handler on the main thread; a null bitmap
			// keeps defaultAvatar.
			if (bitmap != null) handler.post(new UserMsgItemAvatarRunnable(this, new BitmapDrawableWrapper(bitmap)));
		}
	}

	/**
	 * Plays a voice message: fetches it first unless it is a file on this device; a second tap,
	 * the end or an error stops it.
	 */
	class VoicePlayer implements View.OnClickListener {
		final UserMsgActivity activity = UserMsgActivity.this;
		final UserMsgItem item;
		final View voicePlay;

		VoicePlayer(UserMsgItem item, View voicePlay) {
			this.item = item;
			this.voicePlay = voicePlay;
		}

		@Override
		public void onClick(View v) {
			// This compares the item objects, not their contents. A tap on the playing message
			// stops it, while a tap on another message stops the current one and starts this one.
			boolean same = playing != null && playing.item == item;
			if (playing != null) playing.reset();
			if (same) return;
			playing = this;
			final String source = item.content;
			// A content value that names an existing file on this device is handed over for
			// playback without any download.
			if (source != null && new File(source).exists()) {
				new UserMsgVoiceLoadListener(this).onLoadCompleted(source);
				return;
			}
			// A value that starts with http is used as the URL itself. Any other value is treated
			// as an id for audio_get_url, so "abc" becomes audio_get_url?id=abc.
			final String url = source != null && source.startsWith("http") ? source
					: getString(R.string.audio_get_url) + "?id=" + source;
			// The cache file name comes from the URL's hash in hex, so the same URL always maps to
			// the same file, and a new download overwrites it.
			final File file = new File(getCacheDir(), "voice_" + Integer.toHexString(url.hashCode()));
			// The download runs off the main thread. Its result, the file path or null on failure,
			// is posted back through the handler.
			new Thread() {
				public void run() {
					final String path = download(url, file) ? file.getPath() : null;
					handler.post(new Runnable() {
						public void run() {
							new UserMsgVoiceLoadListener(VoicePlayer.this).onLoadCompleted(path);
						}
					});
				}
			}.start();
		}

		void onLoadCompleted(String source) {
			// A load that finishes after the user has tapped something else is dropped, because
			// playing no longer points at this player.
			if (playing != this) return;
			if (source == null) {
				Toast.makeText(activity, "语音加载失败", Toast.LENGTH_SHORT).show();
				reset();
				return;
			}
			// The new player is stored in the shared field so that reset and onDestroy can release
			// it.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new UserMsgVoicePreparedListener(this));
			mediaPlayer.setOnCompletionListener(new UserMsgVoiceCompletionListener(this));
			mediaPlayer.setOnErrorListener(new UserMsgVoiceErrorListener(this));
			try {
				mediaPlayer.setDataSource(source);
				// prepareAsync returns at once, and the listeners set above handle the prepared,
				// finished and failed cases.
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				Logger.log(TAG, "" + e.getMessage());
				reset();
			}
		}

		void reset() {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// Removes any background that was set on this message's voice view.
			voicePlay.setBackgroundResource(0);
			// playing is cleared only while it still points at this player, so resetting an older
			// player cannot cancel a newer one.
			if (playing == this) playing = null;
		}
	}

	/**
	 * Copies the body of a GET to the file and returns true only after an HTTP 200 and a full
	 * copy. A non-200 answer returns false before the file is opened, while any exception deletes
	 * the file and returns false. The output stream, input stream and connection are closed in
	 * finally blocks, in the reverse order of opening.
	 */
	static boolean download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
				InputStream in = conn.getInputStream();
				try {
					FileOutputStream out = new FileOutputStream(file);
					try {
						byte[] b = new byte[4096];
						// Copies in 4096-byte chunks until read returns -1 at the end of the
						// stream.
						for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				return true;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			file.delete();
			return false;
		}
	}
}
