/*
 * Loads a circle's info with the user's id and fills the editable name and introduction, the
 * member count and the op button. Edits, joining and quitting go through sendUpdate. loading and
 * updating each block another request of their kind, and the answers land in infoJson or
 * updateJson. A camera photo is compressed to JPEG and sent as Base64. On success its img_id goes
 * into logoImgId, and saveInfo sends it with the current name and introduction. updateInfo then
 * closes the screen after a quit or reloads the info.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.R;

/**
 * A circle's info for its creator and admins: the name and introduction can be edited and saved,
 * a new logo taken with the camera (request code 3023) is uploaded and saved with them. An admin
 * who is not the creator may quit (opType 2). After a save or quit the info is loaded again.
 */
public class CircleInfoActivity extends SelnotiaBaseActivity {
	/**
	 * logoImgId stays null until a logo upload succeeds; saveInfo sends it either way.
	 */
	String circleId, userId, logoImgId;
	/**
	 * 0 for the creator (no op button), 2 when the answer's flag is 0 or more (quit), otherwise 1
	 * (join); set by updateInfoView.
	 */
	int opType = 0;
	boolean loading = false, updating = false, quitting = false;
	Uri photoUri;
	/**
	 * infoJson is the loaded info and updateJson the answer to the last sendUpdate; each may be
	 * null after a failed request.
	 */
	JSONObject infoJson, updateJson;
	final Runnable loadRunnable = new CircleInfoLoadRunnable(this);
	final Runnable updateRunnable = new CircleInfoUpdateRunnable(this);
	View loadingView, contentView;
	EditText nameEdit, descEdit;
	TextView numText;
	ImageView logoView;
	Button opButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_info);
		circleId = getIntent().getStringExtra("cid");
		UserStore store = new UserStore(this);
		// Without a login userId is null, so the viewer can never match create_uid.
		userId = store.isLogin() ? store.getValue("ibg_udid") : null;
		loadingView = findViewById(R.id.loading);
		contentView = findViewById(R.id.circle_info_content);
		nameEdit = (EditText) findViewById(R.id.name);
		descEdit = (EditText) findViewById(R.id.desc);
		numText = (TextView) findViewById(R.id.num);
		logoView = (ImageView) findViewById(R.id.logo);
		opButton = (Button) findViewById(R.id.circle_info_op);
		opButton.setOnClickListener(new CircleInfoOpClickListener(this));
		findViewById(R.id.circle_info_more).setOnClickListener(new CircleInfoClickListener(this));
		findViewById(R.id.refresh).setOnClickListener(new CircleInfoRefreshClick(this));
		findViewById(R.id.circle_info_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInfo();
			}
		});
		refresh();
	}

	void refresh() {
		// A refresh while one is out does nothing, which also swallows the reload that updateInfo
		// asks for at such a time.
		if (loading) return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		appInfo.request(getString(R.string.circle_info_flag_url), new CircleInfoJsonCallback(this), "cid", circleId, "uid", userId);
	}

	void loadInfo() {
		// A failed load only shows the reason; the content keeps whatever visibility it had.
		if (infoJson == null || !infoJson.optBoolean("ret")) {
			Toast.makeText(this, infoJson == null ? "加载失败" : infoJson.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		contentView.setVisibility(View.VISIBLE);
		updateInfoView();
	}

	void updateInfoView() {
		nameEdit.setText(infoJson.optString("name"));
		descEdit.setText(infoJson.optString("desc"));
		numText.setText(infoJson.optInt("num", 0) + "人");
		boolean creator = userId != null && userId.equals(infoJson.optString("create_uid"));
		// For example, a non-creator with flag 1 gets 2 and the quit text; a missing flag gives
		// -1, so 1 and the join text.
		opType = creator ? 0 : infoJson.optInt("flag", -1) >= 0 ? 2 : 1;
		opButton.setVisibility(opType == 0 ? View.GONE : View.VISIBLE);
		opButton.setText(opType == 1 ? "申请加入" : "退出圈子");
	}

	/** The options: a new logo from the camera, or quitting for an admin who may. */
	void showOptions() {
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("圈子资料").setPositiveButton("拍照换图标", new CircleInfoCameraListener(this));
		// Quitting is offered only for opType 2; the creator gets just the logo option.
		if (opType == 2) b.setNeutralButton("退出圈子", new CircleInfoQuitDialogClick(this));
		b.setNegativeButton("取消", null).create().show();
	}

	void saveInfo() {
		String name = nameEdit.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(this, "请填写圈子名称", Toast.LENGTH_SHORT).show();
			return;
		}
		// logoImgId is sent as it stands, which is null before any upload.
		sendUpdate(R.string.circle_update_url, false, "name", name, "desc", descEdit.getText().toString().trim(), "img_id", logoImgId);
	}

	void joinCircle() {
		sendUpdate(R.string.join_circle_url, false);
	}

	void quitCircle() {
		sendUpdate(R.string.circle_quit_url, true);
	}

	void sendUpdate(int urlRes, boolean quit, Object... more) {
		if (updating) return;
		updating = true;
		// Records which op is out, so updateInfo can word its result and choose between closing
		// and reloading.
		quitting = quit;
		// Builds cid, circleId, uid and userId, followed by the extra key-value pairs; saveInfo's
		// six extras make a ten-item array.
		Object[] args = new Object[4 + more.length];
		args[0] = "cid"; args[1] = circleId; args[2] = "uid"; args[3] = userId;
		System.arraycopy(more, 0, args, 4, more.length);
		appInfo.request(getString(urlRes), new CircleInfoUpdateCallback(this), args);
	}

	/** Shows the result; a done quit closes the screen, otherwise the info is loaded again. */
	void updateInfo() {
		boolean ok = updateJson != null && updateJson.optBoolean("ret");
		Toast.makeText(this, ok ? (quitting ? "已退出圈子" : "已保存")
				: updateJson == null ? "操作失败" : updateJson.optString("msg", "操作失败"), Toast.LENGTH_SHORT).show();
		// Only a successful quit closes the screen; a failure or any other op reloads the info.
		if (ok && quitting) doFinish();
		else refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera result carries a bitmap under the extra "data"; any other result is ignored.
		if (requestCode == 3023 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			if (photo == null) return;
			// The new logo shows at once, before the upload finishes.
			logoView.setImageDrawable(new BitmapDrawable(getResources(), photo));
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			// Compressed at JPEG quality 85, then sent as Base64 without line breaks in the data
			// field.
			photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
			appInfo.request(getString(R.string.comm_up_img_url), new LogoUploadCallback(), "size_flag", 0,
					"data", android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP));
		}
	}

	/** The new logo's upload: once stored, its img_id is saved with the circle's info. */
	class LogoUploadCallback implements selnotia.net.JsonCallback, Runnable {
		JSONObject json;

		@Override
		public void onResult(JSONObject json) {
			this.json = json;
			// Hands the answer to handler, so run shows the toast and saves on that handler's
			// thread.
			handler.post(this);
		}

		@Override
		public void run() {
			if (json == null || !json.optBoolean("ret")) {
				Toast.makeText(CircleInfoActivity.this, "图标上传失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// The stored id goes out with the next save, which also sends the current name and
			// introduction; a blank name stops that save.
			logoImgId = json.optString("img_id");
			saveInfo();
		}
	}
}
