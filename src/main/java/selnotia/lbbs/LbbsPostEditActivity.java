/*
 * Edits a post that was already sent: onCreate fills the fields from the intent, then refresh
 * overwrites them, and sets the channel id, from the server's copy. submitEdit checks the login
 * through LoginManager and that the user is the author named in the intent, then sends the post id
 * with the new text and audio data, setting submitting and showing the loading view. The answer
 * ends up in editResult and is applied by handleEditResult; a login started from here comes back
 * to onActivityResult and sends again.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.util.account.LoginManager;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.tourism.R;

/**
 * Edits a sent post (extras "post_id", "subject", "content", its author "uid", "audio_id",
 * "audio_len" and the channel name "kind"). Only its logged-in author may send the change; refresh
 * reloads the post as the server has it (this also gives its channel).
 */
public class LbbsPostEditActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsPostEditActivity-TAG";

	/**
	 * kindId is set only by refresh; the intent carries the channel name, not its id.
	 */
	String postId, authorUid, audioId, kindId;
	int audioLen;
	EditText subjectEdit, contentEdit;
	View loadingView;
	boolean submitting = false;
	JSONObject editResult = null;
	final Runnable editResultRunnable = new PostEditLoadCompleteRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_post_edit);
		Intent it = getIntent();
		postId = it.getStringExtra("post_id");
		authorUid = it.getStringExtra("uid");
		audioId = it.getStringExtra("audio_id");
		// A missing audio length defaults to 0.
		audioLen = it.getIntExtra("audio_len", 0);
		((TextView) findViewById(R.id.lbbs_post_edit_kind)).setText(it.getStringExtra("kind"));
		subjectEdit = (EditText) findViewById(R.id.lbbs_post_edit_subject);
		contentEdit = (EditText) findViewById(R.id.lbbs_post_edit_content);
		subjectEdit.setText(it.getStringExtra("subject"));
		contentEdit.setText(it.getStringExtra("content"));
		loadingView = findViewById(R.id.lbbs_post_edit_loading);
		findViewById(R.id.lbbs_post_edit_refresh).setOnClickListener(new PostEditRefreshClickListener(this));
		findViewById(R.id.lbbs_post_edit_submit).setOnClickListener(new PostEditSubmitClickListener(this));
		findViewById(R.id.lbbs_post_edit_send).setOnClickListener(new PostEditSendClickListener(this));
		// The fields show the intent's text at once; refresh replaces it with the server's version
		// when the answer arrives.
		refresh();
	}

	/** Back from the login screen (request code 1): sends the change. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) submitEdit();
	}

	/** Loads the post as the server has it into the fields. */
	void refresh() {
		new HttpRequest(this).request(R.string.lbbs_post_view_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				JSONObject post = json.optJSONObject("post");
				// A refused answer, or one without a post, keeps the fields as they are and only
				// shows the message.
				if (!json.optBoolean("ret") || post == null) {
					Toast.makeText(LbbsPostEditActivity.this, json.optString("msg", "帖子载入失败"), Toast.LENGTH_SHORT).show();
					return;
				}
				BbsPost p = BbsPost.fromJson(post);
				kindId = p.kindId;
				// The audio id follows the server's copy, while audioLen stays as the intent gave
				// it.
				audioId = p.audioId;
				subjectEdit.setText(p.subject);
				contentEdit.setText(p.simple);
			}
		}, "post_id", postId);
	}

	void submitEdit() {
		if (submitting) return;
		// A null uid means no login; the dialog's login button is how the user gets to log in, and
		// that result comes back to onActivityResult.
		String uid = LoginManager.getInstance().getUid();
		if (uid == null) {
			new AlertDialog.Builder(this).setMessage("请先登录再修改帖子")
					.setPositiveButton("登录", new PostEditLoginDialogListener(this)).setNegativeButton("取消", null).show();
			return;
		}
		// The check compares against the uid from the intent, so a missing "uid" extra refuses
		// every user.
		if (!uid.equals(authorUid)) {
			new AlertDialog.Builder(this).setMessage("只能修改自己的帖子")
					.setPositiveButton("关闭", new PostEditCloseDialogListener(this)).show();
			return;
		}
		submitting = true;
		loadingView.setVisibility(View.VISIBLE);
		// Uses the same send URL as a new post, with post_id and the audio fields added to the
		// trimmed subject and content.
		new HttpRequest(this).request(R.string.posted_send_url, new PostEditDataCallback(this),
				"post_id", postId, "uid", uid, "kind_id", kindId, "subject", subjectEdit.getText().toString().trim(),
				"simple", contentEdit.getText().toString().trim(), "audio_id", audioId, "audio_time", audioLen);
	}

	/** A saved change is confirmed and closes the screen; a refused one shows why. */
	void handleEditResult() {
		if (editResult != null && editResult.optBoolean("ret")) {
			// The result is set before the dialog, so it holds however the screen is left.
			setResult(RESULT_OK);
			// The dialog cannot be cancelled with back, so its button is the way on.
			new AlertDialog.Builder(this).setMessage("帖子已修改")
					.setPositiveButton("确定", new PostEditCloseDialogListener(this)).setCancelable(false).show();
		} else {
			Toast.makeText(this, editResult == null ? "修改失败" : editResult.optString("msg", "修改失败"), Toast.LENGTH_SHORT).show();
		}
	}
}
