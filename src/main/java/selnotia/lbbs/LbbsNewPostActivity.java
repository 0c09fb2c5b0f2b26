/*
 * Composes a post for one channel and sends it, keeping unsent text as a per-channel draft in
 * shared preferences under keys built from the channel id. onCreate restores the draft into the
 * fields; exitEdit and cancelEdit are the two ways out, one keeping the draft and one dropping it.
 * submitPost checks the content and the login, builds key/value arguments, optionally adds the
 * last GPS fix and sends them, with submitting blocking a second send. A login started here comes
 * back through onActivityResult and sends again, and the server's answer, stored in submitResult,
 * is handled by handleSubmitResult.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * Writes a new post in a channel (extras "kind_id", "kind"). The text left when the screen is
 * exited is kept as the channel's draft and comes back next time; cancelling drops it. Sending
 * needs a login and, with the option checked, carries the device's last known position.
 */
public class LbbsNewPostActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsNewPostActivity-TAG";

	String kindId;
	String kindName;
	EditText subjectEdit, contentEdit;
	View loadingView, previewPanel, loginPanel;
	TextView previewText;
	/**
	 * Set by the position check box; when true, submitPost tries to attach the last known GPS
	 * position.
	 */
	boolean optionChecked = false;
	/**
	 * Blocks a second send while one is in flight.
	 */
	boolean submitting = false;
	/**
	 * Answer to the last send, read by handleSubmitResult; null is treated as a failure.
	 */
	JSONObject submitResult = null;
	final Runnable submitResultRunnable = new NewPostDoneRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_new_post);
		kindId = getIntent().getStringExtra("kind_id");
		kindName = getIntent().getStringExtra("kind");
		((TextView) findViewById(R.id.lbbs_new_post_kind)).setText(kindName);
		subjectEdit = (EditText) findViewById(R.id.lbbs_new_post_subject);
		contentEdit = (EditText) findViewById(R.id.lbbs_new_post_content);
		loadingView = findViewById(R.id.lbbs_new_post_loading);
		previewPanel = findViewById(R.id.lbbs_new_post_preview_panel);
		previewText = (TextView) findViewById(R.id.lbbs_new_post_preview_text);
		loginPanel = findViewById(R.id.lbbs_new_post_login_panel);
		loadingView.setOnClickListener(new NewPostNoOpClickListener(this));
		((CheckBox) findViewById(R.id.lbbs_new_post_option)).setOnCheckedChangeListener(new NewPostCheckedChangeListener(this));
		findViewById(R.id.lbbs_new_post_close).setOnClickListener(new NewPostCloseClickListener(this));
		findViewById(R.id.lbbs_new_post_post).setOnClickListener(new NewPostPostClickListener(this));
		findViewById(R.id.lbbs_new_post_send).setOnClickListener(new NewPostSendClickListener(this));
		findViewById(R.id.lbbs_new_post_submit).setOnClickListener(new NewPostSubmitClickListener(this));
		findViewById(R.id.lbbs_new_post_preview).setOnClickListener(new NewPostPreviewClickListener(this));
		findViewById(R.id.lbbs_new_post_exit).setOnClickListener(new NewPostExitClickListener(this));
		findViewById(R.id.lbbs_new_post_cancel).setOnClickListener(new NewPostCancelClickListener(this));
		findViewById(R.id.lbbs_new_post_login).setOnClickListener(new NewPostLoginClickListener(this));
		SharedPreferences drafts = drafts();
		// Missing keys give empty text, so a channel without a draft opens blank; drafts of
		// different channels stay apart because each key starts with kindId.
		subjectEdit.setText(drafts.getString(kindId + "_subject", ""));
		contentEdit.setText(drafts.getString(kindId + "_content", ""));
	}

	SharedPreferences drafts() {
		// One private preferences file holds the drafts of all channels.
		return getSharedPreferences("lbbs_new_post_drafts", MODE_PRIVATE);
	}

	/** Back from the login screen (request code 1): sends what was being posted. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loginPanel.setVisibility(View.GONE);
			submitPost();
		}
	}

	/** Drops the channel's draft. */
	void cancelEdit() {
		// apply() writes in the background, so the screen can close right after without waiting
		// for the write.
		drafts().edit().remove(kindId + "_subject").remove(kindId + "_content").apply();
	}

	/** Keeps the text as the channel's draft. */
	void exitEdit() {
		drafts().edit().putString(kindId + "_subject", subjectEdit.getText().toString())
				.putString(kindId + "_content", contentEdit.getText().toString()).apply();
	}

	void preview() {
		// Subject and content are trimmed the same way submitPost trims them, with a blank line
		// between them.
		previewText.setText(subjectEdit.getText().toString().trim() + "\n\n" + contentEdit.getText().toString().trim());
		previewPanel.setVisibility(View.VISIBLE);
	}

	void submitPost() {
		if (submitting) return;
		String content = contentEdit.getText().toString().trim();
		// Only the content must be non-empty; an empty subject is sent as an empty string.
		if (content.length() == 0) {
			Toast.makeText(this, "请输入帖子内容", Toast.LENGTH_SHORT).show();
			return;
		}
		UserStore store = new UserStore(this);
		// Without a login, the login panel is shown and nothing is sent; the login result reaches
		// onActivityResult, which calls this method again.
		if (!store.isLogin()) {
			loginPanel.setVisibility(View.VISIBLE);
			return;
		}
		// Arguments alternate key and value, so each addition must come in pairs, e.g. "gps_lat",
		// 31.2, "gps_lng", 121.5.
		List<Object> args = new ArrayList<Object>(Arrays.asList((Object) "uid", store.getValue("ibg_udid"),
				"subject", subjectEdit.getText().toString().trim(), "simple", content, "kind_id", kindId));
		// The option alone is not enough: with no fix, or no permission, lastLocation gives null
		// and the post goes without coordinates.
		Location loc = optionChecked ? lastLocation() : null;
		if (loc != null) {
			args.addAll(Arrays.asList((Object) "gps_lat", loc.getLatitude(), "gps_lng", loc.getLongitude()));
		}
		submitting = true;
		loadingView.setVisibility(View.VISIBLE);
		// toArray turns the pair list into the varargs array that the request takes.
		new HttpRequest(this).request(R.string.posted_send_url, new NewPostDataCallback(this), args.toArray());
	}

	Location lastLocation() {
		try {
			return ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A sent post drops the draft and closes the screen; a refused one shows why. */
	void handleSubmitResult() {
		if (submitResult != null && submitResult.optBoolean("ret")) {
			Toast.makeText(this, "发表成功", Toast.LENGTH_SHORT).show();
			// Sent text no longer needs a draft, so the draft is removed before the screen
			// finishes.
			cancelEdit();
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, submitResult == null ? "发表失败" : submitResult.optString("msg", "发表失败"), Toast.LENGTH_SHORT).show();
		}
	}
}
