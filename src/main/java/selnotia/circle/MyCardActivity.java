package selnotia.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.R;

/**
 * The user's card: the name, phone and introduction that circles and friend requests show of
 * them. It loads the card of "uid" (the logged-in user without the extra), and "go" saves the
 * edited card. Without a login it offers the login screen (request code 1).
 */
public class MyCardActivity extends SelnotiaBaseActivity {
	UserStore userStore;
	String uid;
	JSONObject cardJson, secondJson;
	boolean loading = false, secondLoading = false;
	Runnable updateRunnable = new MyCardReloadTask(this);

	View loginPanel, cardPanel, loadingView;
	EditText nameEdit, phoneEdit, descEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_card);
		userStore = new UserStore(this);
		loginPanel = findViewById(R.id.my_card_login_panel);
		cardPanel = findViewById(R.id.my_card_panel);
		loadingView = findViewById(R.id.my_card_loading);
		nameEdit = (EditText) findViewById(R.id.my_card_name);
		phoneEdit = (EditText) findViewById(R.id.my_card_phone);
		descEdit = (EditText) findViewById(R.id.my_card_desc);
		findViewById(R.id.my_card_login).setOnClickListener(new MyCardLoginClick(this));
		findViewById(R.id.my_card_refresh).setOnClickListener(new MyCardRefreshClick(this));
		findViewById(R.id.my_card_go).setOnClickListener(new MyCardGoClick(this));
		uid = getIntent().getStringExtra("uid");
		refresh();
	}

	/** Loads the card again; without a user it shows the login panel. */
	void refresh() {
		if (uid == null && userStore.isLogin()) uid = userStore.getValue("ibg_udid");
		loginPanel.setVisibility(uid == null ? View.VISIBLE : View.GONE);
		cardPanel.setVisibility(uid == null ? View.GONE : View.VISIBLE);
		if (uid == null || loading) return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		appInfo.request(getString(R.string.user_card_info_url), new MyCardInfoCallback(this), "uid", uid);
	}

	void updateCardView() {
		loadingView.setVisibility(View.GONE);
		if (cardJson == null || !cardJson.optBoolean("ret")) {
			Toast.makeText(this, cardJson == null ? "加载失败" : cardJson.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		nameEdit.setText(cardJson.optString("name"));
		phoneEdit.setText(cardJson.optString("phone"));
		descEdit.setText(cardJson.optString("desc"));
	}

	/** Saves the edited card unless a save is already running. */
	void onGoClick() {
		if (uid == null || secondLoading) return;
		String name = nameEdit.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(this, "请填写名字", Toast.LENGTH_SHORT).show();
			return;
		}
		secondLoading = true;
		appInfo.request(getString(R.string.user_card_save_url), new MyCardSecondCallback(this), "uid", uid,
				"name", name, "phone", phoneEdit.getText().toString().trim(), "desc", descEdit.getText().toString().trim());
	}

	void handleSecondResult() {
		if (secondJson != null && secondJson.optBoolean("ret")) {
			Toast.makeText(this, "名片已保存", Toast.LENGTH_SHORT).show();
			cardJson = secondJson;
			updateCardView();
		} else {
			Toast.makeText(this, secondJson == null ? "保存失败" : secondJson.optString("msg", "保存失败"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) refresh();
	}
}
