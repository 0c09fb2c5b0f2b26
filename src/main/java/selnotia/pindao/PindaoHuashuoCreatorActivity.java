/*
 * Collects a new huashuo channel's name, description, logo and two options, and posts them to the
 * create URL. The check listeners write checked[0] and checked[1]. The upload dialog's callback
 * provides imageUrl. validate checks login, name length and logo; submit sends the fields as they
 * stand. The server answer is kept in data, and hideProgress reads it: it either returns the new
 * channel id to the caller and closes, or shows the retry view.
 */
package selnotia.pindao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.widget.ImageUploadLayout;

/**
 * Creates a huashuo channel: name, description, an uploaded logo and two options (joining needs
 * approval, only members post). A created channel is announced and the screen closes.
 */
public class PindaoHuashuoCreatorActivity extends Activity {
	public static String TAG = "PindaoHuashuoCreatorActivity-TAG";

	final Handler handler = new Handler();
	final Runnable updater = new HuashuoCreatorUpdater(this);

	/**
	 * Last answer to the create request. hideProgress treats null as a network failure rather than
	 * a server refusal.
	 */
	JSONObject data = null;
	/**
	 * Set by submit. validate returns false while it is set, so a second tap cannot send a second
	 * create request.
	 */
	boolean loading = false;
	/**
	 * Index 0 is the approval option and index 1 is members-only posting, matching the indexes
	 * given to the check listeners in onCreate. Both start false.
	 */
	final boolean[] checked = new boolean[2];
	/**
	 * Holds the uploaded logo's value. validate refuses while it is null, and submit sends it as
	 * img_id.
	 */
	String imageUrl = null;

	EditText nameInput = null;
	EditText descInput = null;
	TextView imageState = null;
	View loadingView = null;
	View retryView = null;
	Dialog progressDialog = null;
	ImageUploadLayout uploadLayout = null;
	ProgressDialog submitDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_huashuo_creator);

		nameInput = (EditText) findViewById(R.id.pindao_creator_name);
		descInput = (EditText) findViewById(R.id.pindao_creator_desc);
		imageState = (TextView) findViewById(R.id.pindao_creator_image_state);
		loadingView = findViewById(R.id.pindao_creator_loading);
		retryView = findViewById(R.id.pindao_creator_retry);

		((CheckBox) findViewById(R.id.pindao_creator_check_audit)).setOnCheckedChangeListener(new HuashuoCreatorCheckListener(this, 0));
		((CheckBox) findViewById(R.id.pindao_creator_check_member)).setOnCheckedChangeListener(new HuashuoCreatorCheckListener(this, 1));
		findViewById(R.id.pindao_creator_image).setOnClickListener(new HuashuoCreatorActionListener(this));
		findViewById(R.id.pindao_creator_publish).setOnClickListener(new HuashuoCreatorPublishListener(this));
		findViewById(R.id.pindao_creator_submit).setOnClickListener(new HuashuoCreatorSubmitListener(this));
		retryView.setOnClickListener(new HuashuoCreatorPublishRetryListener(this));
	}

	/** Opens the upload dialog; it stays open until a logo is uploaded. */
	void pickImage() {
		// The dialog and its upload layout are built on the first call only, so later taps reopen
		// the same dialog with its upload state kept.
		if (progressDialog == null) {
			uploadLayout = new ImageUploadLayout(this);
			uploadLayout.setUploadCallback(new ImageUploadCallback(this));
			progressDialog = new Dialog(this);
			progressDialog.setTitle("上传频道图标");
			progressDialog.setContentView(uploadLayout);
		}
		progressDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Image-picker results go to the upload layout. Before pickImage has run there is no
		// layout, and the result is dropped.
		if (uploadLayout != null) {
			uploadLayout.onImageResult(requestCode, resultCode, data);
		}
	}

	void onImageReady() {
		imageState.setText("图标已上传");
	}

	/**
	 * Checks in order and stops at the first failure: a request already sent, not logged in
	 * (offers a login dialog), trimmed name outside 2 to 20 characters, no uploaded logo.
	 */
	boolean validate() {
		if (loading) return false;
		if (!new UserStore(this).isLogin()) {
			new AlertDialog.Builder(this).setMessage("请先登录")
					.setPositiveButton("登录", new LoginDialogListener(this)).setNegativeButton("取消", null).show();
			return false;
		}
		String name = nameInput.getText().toString().trim();
		// Example: "  a " trims to "a", which has length 1, so the name toast shows and nothing is
		// sent. A 21-character name fails the same way.
		if (name.length() < 2 || name.length() > 20) {
			Toast.makeText(this, "频道名称应为2到20个字", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (imageUrl == null) {
			Toast.makeText(this, "请上传频道图标", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Sends the uid from the system info table, the trimmed name as kind, the trimmed description,
	 * the logo as img_id and each option as 1 or 0. For example, ticking only the approval box
	 * sends need_check 1 and member_post 0.
	 */
	void submit() {
		loading = true;
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// Kept in a field so that hideProgress can dismiss it when the answer arrives.
		submitDialog = ProgressDialog.show(this, null, "正在创建频道...");
		new HttpRequest(this).request(R.string.pindao_huashuo_create_url, new HuashuoCreatorDataCallback(this),
				"uid", new InfoDbHelper(this).getSystemInfoValue("ibg_udid"),
				"kind", nameInput.getText().toString().trim(), "desc", descInput.getText().toString().trim(),
				"img_id", imageUrl, "need_check", checked[0] ? 1 : 0, "member_post", checked[1] ? 1 : 0);
	}

	/** Closes the progress and says what the server answered: created closes the screen, else retry. */
	void hideProgress() {
		if (submitDialog != null) submitDialog.dismiss();
		// optBoolean yields false when "ret" is missing, so only an explicit true counts as
		// created.
		if (data != null && data.optBoolean("ret")) {
			Toast.makeText(this, "频道创建成功", Toast.LENGTH_SHORT).show();
			// The caller receives the new channel id under kind_id. optString gives an empty
			// string if the answer has no id.
			setResult(RESULT_OK, new Intent().putExtra("kind_id", data.optString("id")));
			finish();
		} else {
			Toast.makeText(this, data != null ? data.optString("msg", "创建失败") : "创建失败,请检查网络", Toast.LENGTH_SHORT).show();
			retryView.setVisibility(View.VISIBLE);
		}
	}
}
