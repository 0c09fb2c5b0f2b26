/*
 * Edits an existing post: onCreate asks the server for the post named by
 * PostSession.currentPostId, and onLoadFinished fills the subject, text, channel id and picture
 * ids from the reply held in postJson. Picture ids gather in imgIds from three places: the loaded
 * post, a camera shot uploaded in onActivityResult (its reply is read from uploadJson by
 * onUploadFinished), and the successful replies that the upload screen leaves in
 * PostSession.jsonList, which onResume picks up. showPhotos redraws the grid from imgIds after
 * each change. submitPost sends the edited fields with imgIds joined by commas, and copies the
 * audio, address, location and anonymous values from the loaded post so that they stay as they
 * were.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.cyvara.PhotoHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.fromzjtxpost.PostSession;
import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.tourism.R;

/**
 * Edits the post PostSession.currentPostId: loads its subject, text and pictures, takes more
 * pictures (camera or album, both uploaded) and sends it again.
 */
public class PostNewEditActivity extends Activity {

	public static final String TAG = "PostNewEditActivity";

	public GridView photoGrid;
	public View hostView;
	public View loadingView;
	/**
	 * Set true in onCreate just before the post request is sent.
	 */
	public boolean loading;
	public boolean uploading;
	/**
	 * Reply to the post view request; onLoadFinished treats null, or a ret that is not true, as a
	 * failed load.
	 */
	public JSONObject postJson;
	/**
	 * Reply to a camera picture's upload; onUploadFinished adds its img_id only when ret is true.
	 */
	public JSONObject uploadJson;
	public String uploadedKey;
	/**
	 * Name of the camera file under PostSession.cameraDir; onActivityResult ignores every result
	 * while this is null.
	 */
	public String cameraFileName;
	public PostLoadFinishRunnable loadFinishRunnable;
	public PostUploadFinishRunnable uploadFinishRunnable;
	EditText subjectEdit;
	EditText simpleEdit;
	/**
	 * Channel id from the loaded post, sent back unchanged by submitPost; it stays empty if the
	 * load fails.
	 */
	String kindId = "";
	/** The post's picture ids, in order. */
	List<String> imgIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_post_new_edit);
		// Registers this screen in the shared session so other classes can reach it; onDestroy
		// clears the entry only if it still points here.
		PostSession.postNewEditActivity = this;
		hostView = findViewById(R.id.post_edit_root);
		loadingView = findViewById(R.id.post_edit_loading);
		subjectEdit = (EditText) findViewById(R.id.post_edit_subject);
		simpleEdit = (EditText) findViewById(R.id.post_edit_simple);
		photoGrid = (GridView) findViewById(R.id.post_edit_photos);
		photoGrid.setOnItemClickListener(new AddPhotoButtonClickListener(this));
		findViewById(R.id.post_edit_submit).setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.post_edit_photo).setOnClickListener(new FirstActionClickListener(this));
		findViewById(R.id.post_edit_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(PostNewEditActivity.this).setMessage("放弃编辑?")
						.setPositiveButton("确定", new ExitConfirmListener(PostNewEditActivity.this))
						.setNegativeButton("取消", null).show();
			}
		});
		loadFinishRunnable = new PostLoadFinishRunnable(this);
		uploadFinishRunnable = new PostUploadFinishRunnable(this);
		// Cleared before anything is read, so upload replies left from an earlier screen cannot
		// join this post; onResume later takes only replies that arrive after this point.
		PostSession.jsonList.clear();
		// Before the post loads, imgIds is empty, so the grid shows just the add cell.
		showPhotos();
		loading = true;
		new HttpRequest(this).request(R.string.lbbs_post_view_url, new PostDataCallback(this), "post_id",
				PostSession.currentPostId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pictures uploaded by the upload screen join the post.
		for (JSONObject json : PostSession.jsonList) {
			// A reply joins only if ret is true and its id is not already listed, so a picture
			// seen twice is kept once.
			if (json.optBoolean("ret") && !imgIds.contains(json.optString("img_id"))) {
				imgIds.add(json.optString("img_id"));
			}
		}
		// Emptied after reading so the same replies are not handled again on the next resume.
		PostSession.jsonList.clear();
		showPhotos();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have registered itself; the shared entry is cleared only
		// when it is still this one.
		if (PostSession.postNewEditActivity == this) {
			PostSession.postNewEditActivity = null;
		}
		super.onDestroy();
	}

	/** One cell per picture, the add button last. */
	void showPhotos() {
		List<String> cells = new ArrayList<String>();
		// Two ids give two numbered cells and then the add cell, so the add cell always sits at
		// position imgIds.size().
		for (int i = 0; i < imgIds.size(); i++) {
			cells.add("图片" + (i + 1));
		}
		cells.add("+");
		photoGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cells));
	}

	/** Shows the loaded post. */
	public void onLoadFinished() {
		// On failure the toast shows the server's msg, or a default text, and the fields keep
		// whatever they held.
		if (postJson == null || !postJson.optBoolean("ret")) {
			Toast.makeText(this, postJson == null ? "加载失败" : postJson.optString("msg", "加载失败"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject post = postJson.optJSONObject("post");
		subjectEdit.setText(post.optString("subject"));
		simpleEdit.setText(post.optString("simple"));
		PostSession.currentPostTitle = post.optString("subject");
		kindId = post.optString("kind_id");
		// img_ids is a comma list; an empty value splits into one empty string, which the length
		// check drops, and "a,,b" yields a and b. Ids already added from the upload screen are not
		// added twice.
		for (String id : post.optString("img_ids").split(",")) {
			if (id.length() > 0 && !imgIds.contains(id)) {
				imgIds.add(id);
			}
		}
		showPhotos();
	}

	/** A camera picture's upload answered: its id joins the post. */
	public void onUploadFinished() {
		if (uploadJson != null && uploadJson.optBoolean("ret")) {
			imgIds.add(uploadJson.optString("img_id"));
			showPhotos();
		} else {
			// The failure toast names uploadedKey, the key of the picture that failed.
			Toast.makeText(this, "上传失败:" + uploadedKey, Toast.LENGTH_SHORT).show();
		}
	}

	public void openAddPhotos() {
		// Reuses that listener's click handling, passing the grid as the clicked view.
		new OpenAddPhotosClickListener2(this).onClick(photoGrid);
	}

	/** Camera or album. */
	public void showPhotoOptions() {
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					new TakePhotoFromPostClickListener(PostNewEditActivity.this).onClick(photoGrid);
				} else {
					openAddPhotos();
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_FIRST_USER is the request code of the camera; a cancelled shot, or no camera file
		// on record, ends here.
		if (requestCode != RESULT_FIRST_USER || resultCode != RESULT_OK || cameraFileName == null) {
			return;
		}
		// The shot is read back from cameraDir; a null bitmap means it could not be decoded, and
		// nothing is uploaded.
		Bitmap bitmap = PhotoHelper.decodeSampledBitmap(PostSession.cameraDir + "/" + cameraFileName);
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// JPEG at quality 80, then Base64 with NO_WRAP so the "data" field carries no line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
		uploading = true;
		new HttpRequest(this).request(R.string.comm_up_img_url, new PostImageUploadCallback(this, cameraFileName),
				"data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
	}

	/** Sends the edited post; a user who is not signed in is asked to sign in first. */
	public void submitPost() {
		// The stored ibg_udid serves as the user id; null or empty counts as signed out.
		String uid = new UserStore(this).getValue("ibg_udid");
		if (uid == null || uid.length() == 0) {
			new AlertDialog.Builder(this).setMessage("请先登录").setPositiveButton("登录", new LoginDialogListener(this))
					.show();
			return;
		}
		// The post's voice clip, address and anonymous flag go with the change.
		JSONObject old = postJson != null && postJson.optJSONObject("post") != null ? postJson.optJSONObject("post")
				: new JSONObject();
		// Ids a, b, c become "a,b,c", with no comma before the first.
		StringBuilder ids = new StringBuilder();
		for (String id : imgIds) {
			ids.append(ids.length() > 0 ? "," : "").append(id);
		}
		// On ret true the screen closes; otherwise the server's msg, or a default text, is shown
		// and the form stays open.
		new HttpRequest(this).request(R.string.posted_send_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				if (json.optBoolean("ret")) {
					Toast.makeText(PostNewEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(PostNewEditActivity.this, json.optString("msg", "修改失败"), Toast.LENGTH_SHORT).show();
				}
			}
		}, "uid", uid, "post_id", PostSession.currentPostId, "subject", subjectEdit.getText().toString().trim(),
				"simple", simpleEdit.getText().toString().trim(), "kind_id", kindId, "img_ids", ids.toString(),
				"audio_id", old.optString("audio_id"), "audio_time", old.optLong("audio_time"), "address",
				old.optString("address"), "gps_lat", old.optString("gps_lat"), "gps_lng", old.optString("gps_lng"),
				"anonymous", old.optInt("anonymous"));
	}
}
