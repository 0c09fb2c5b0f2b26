package selnotia.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequest;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.BackgroundTask;

import java.util.ArrayList;

/**
 * Writes a new post to one of the user's talk channels (kind huashuo_pd), picked in
 * SelectPinDaoActivity; the first of them is offered at the start. Sending needs a login. The text
 * can be kept as a draft when the screen is left, and comes back the next time.
 */
public class DFMHNewPostActivity extends Activity implements PindaoListCache.ItemListener {
	static final String DRAFT_PREFS = "dfmh_new_post_draft";

	final Handler uiHandler = new Handler();
	final Handler postHandler = new Handler();
	Context appInfo = null;
	InfoDbHelper pindaoCacheKey = null;
	ImageLoader imageCache = null;
	PindaoInfoParser pindaoInfoParser = null;
	PindaoListCache pindaoListCache = null;
	PindaoListCache.LoadCallback pindaoLoadCallback = new PinDaoLoadCallback(this);
	ArrayList<PindaoChannel> pindaoList = null;
	ArrayList<PindaoChannel> defaultPindaoList = null;

	TextView pindaoSelectView = null;
	EditText subjectEdit = null;
	EditText contentEdit = null;
	View loginView = null;
	View progressView = null;
	boolean optionChecked = false;
	boolean posting = false;
	JSONObject postJson = null;
	final Runnable postRunnable = new HideProgressRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dfmh_new_post);
		pindaoSelectView = (TextView) findViewById(R.id.dfmh_post_pindao);
		subjectEdit = (EditText) findViewById(R.id.dfmh_post_subject);
		contentEdit = (EditText) findViewById(R.id.dfmh_post_content);
		loginView = findViewById(R.id.dfmh_post_login);
		progressView = findViewById(R.id.dfmh_post_progress);
		pindaoSelectView.setOnClickListener(new SelectPinDaoClickListener(this));
		loginView.setOnClickListener(new LoginClickListener(this));
		progressView.setOnClickListener(new NoopClickListener(this));
		findViewById(R.id.dfmh_post_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.dfmh_post_cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.dfmh_post_save).setOnClickListener(new SaveAndCloseClickListener(this));
		findViewById(R.id.dfmh_post_submit).setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.dfmh_post_refresh).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.dfmh_post_reload).setOnClickListener(new ReloadClickListener(this));
		((CheckBox) findViewById(R.id.dfmh_post_anonymous)).setOnCheckedChangeListener(new SetFlagCheckListener(this));

		SharedPreferences draft = getSharedPreferences(DRAFT_PREFS, MODE_PRIVATE);
		subjectEdit.setText(draft.getString("subject", ""));
		contentEdit.setText(draft.getString("content", ""));

		appInfo = getApplicationContext();
		pindaoCacheKey = new InfoDbHelper(this);
		int w = (int) (48 * getResources().getDisplayMetrics().density);
		imageCache = new ImageLoader(this, w, w);
		SelectPinDaoActivity.selectedMap.clear();
		reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginView.setVisibility(new UserStore(this).isLogin() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 88 from the picker: show the channel it kept. A login (1) is shown by onResume.
		if (requestCode == 88 && resultCode == 88) {
			pindaoSelectView.setText(SelectPinDaoActivity.selectedMap.get("selectPindao"));
		}
	}

	/** Reads the user's channels again and offers the first talk channel among them. */
	void reload() {
		new InitPinDaoRunnable(this).run();
		new BackgroundTask(new LoadDefaultPinDaoRunnable(this), null).execute();
	}

	/** The user's channels of the given kind; null when there are none. */
	ArrayList<PindaoChannel> loadPindaoList(String kind) {
		ArrayList<PindaoChannel> list = new ArrayList<PindaoChannel>();
		for (PindaoChannel c : pindaoList != null ? pindaoList : new ArrayList<PindaoChannel>()) {
			if (kind.equals(c.kind)) list.add(c);
		}
		return list.isEmpty() ? null : list;
	}

	/**
	 * The cache has put a loaded icon into the item; this screen shows channel names only, and the
	 * picker draws each row's icon from the item when it opens.
	 */
	public void onItemUpdated(PindaoChannel item) {
	}

	/** The channel kept by the picker (matched by title among the offered ones), or null. */
	PindaoChannel selectedPindao() {
		String title = SelectPinDaoActivity.selectedMap.get("selectPindao");
		for (PindaoChannel c : defaultPindaoList != null ? defaultPindaoList : new ArrayList<PindaoChannel>()) {
			if (c.title != null && c.title.equals(title)) return c;
		}
		return null;
	}

	void submit() {
		if (posting) return;
		UserStore store = new UserStore(this);
		if (!store.isLogin()) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			loginView.setVisibility(View.VISIBLE);
			return;
		}
		PindaoChannel pindao = selectedPindao();
		if (pindao == null) {
			Toast.makeText(this, "请选择频道", Toast.LENGTH_SHORT).show();
			return;
		}
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入帖子内容", Toast.LENGTH_SHORT).show();
			return;
		}
		posting = true;
		progressView.setVisibility(View.VISIBLE);
		new HttpRequest(this).request(R.string.posted_send_url, new PostInfoCallback(this),
				"uid", store.getValue("ibg_udid"), "kind_id", pindao.id,
				"subject", subjectEdit.getText().toString().trim(), "simple", content, "anonymous", optionChecked ? 1 : 0);
	}

	/** The send's answer: a sent post drops the draft and closes the screen. */
	void onPostDone() {
		if (postJson != null && postJson.optBoolean("ret")) {
			Toast.makeText(this, "发表成功", Toast.LENGTH_SHORT).show();
			discardDraft();
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, postJson != null && postJson.has("msg") ? postJson.optString("msg") : "发表失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	void saveDraft() {
		getSharedPreferences(DRAFT_PREFS, MODE_PRIVATE).edit()
				.putString("subject", subjectEdit.getText().toString())
				.putString("content", contentEdit.getText().toString()).apply();
	}

	void discardDraft() {
		getSharedPreferences(DRAFT_PREFS, MODE_PRIVATE).edit().clear().apply();
	}
}
