/*
 * Shows a channel's profile read-only. onCreate reads kind_id, wires the two option checkboxes and
 * the close, refresh, retry and follow listeners, keeps follow disabled and calls refresh. refresh
 * sends one request at a time, guarded by loading, and handleResult fills the name, intro, address
 * and the two option checkboxes from the keys in LbbsEditActivity.OPTIONS. Whether the channel is
 * followed is read from the local channel list in PindaoListCache. Only after that is the follow
 * button enabled.
 */
package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.net.HttpRequest;
import selnotia.pindao.PindaoListCache;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

/**
 * Shows a channel's profile without editing it (kind_id from the intent): name, intro, place and
 * its options; the follow button adds it to or drops it from the user's channel list.
 */
public class LbbsViewActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsViewActivity-TAG";

	String channelId, channelTitle, channelImgId;
	JSONObject channelJson = null;
	JSONObject resultJson = null;
	final Runnable updateRunnable = new LbbsViewUpdateRunnable(this);
	/**
	 * One flag per entry of LbbsEditActivity.OPTIONS; the checkboxes are tied to indexes 0 and 1.
	 */
	final boolean[] optionChecked = new boolean[LbbsEditActivity.OPTIONS.length];
	PindaoListCache pindaoManager;
	boolean followed = false;
	boolean loading = false;
	Button followButton;
	View loadingView;
	TextView errorText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_view);
		channelId = getIntent().getStringExtra("kind_id");
		pindaoManager = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		followButton = (Button) findViewById(R.id.lbbs_view_follow);
		loadingView = findViewById(R.id.lbbs_view_loading);
		errorText = (TextView) findViewById(R.id.lbbs_view_error);
		((CheckBox) findViewById(R.id.lbbs_view_public)).setOnCheckedChangeListener(new LbbsViewCheckChangeListener(this, 0));
		((CheckBox) findViewById(R.id.lbbs_view_need_check)).setOnCheckedChangeListener(new LbbsViewCheckChangeListener(this, 1));
		findViewById(R.id.lbbs_view_close).setOnClickListener(new LbbsViewCloseClickListener(this));
		findViewById(R.id.lbbs_view_refresh).setOnClickListener(new LbbsViewRefreshClickListener(this));
		errorText.setOnClickListener(new LbbsViewRetryClickListener(this));
		followButton.setOnClickListener(new LbbsViewFollowClickListener(this));
		// Stays disabled until handleResult knows whether the channel is followed, so a tap never
		// acts on an unknown state.
		followButton.setEnabled(false);
		refresh();
	}

	void refresh() {
		// A call while a request is still out is ignored, so repeated refresh or retry taps send
		// one request.
		if (loading) return;
		loading = true;
		errorText.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		new HttpRequest(this).request(R.string.lbbs_pindao_info_url, new LbbsViewJsonCallback(this), "kind_id", channelId);
	}

	void handleResult(JSONObject json) {
		// A null answer or ret false shows the reason when there is one, e.g. msg "x" gives
		// "无法获取频道资料!原因：x（点击重试）"; fields from an earlier success stay as they were.
		if (json == null || !json.optBoolean("ret")) {
			errorText.setText("无法获取频道资料!" + (json != null ? "原因：" + json.optString("msg") : "") + "（点击重试）");
			errorText.setVisibility(View.VISIBLE);
			return;
		}
		channelJson = json;
		channelTitle = json.optString("name");
		channelImgId = json.optString("img_id");
		((TextView) findViewById(R.id.lbbs_view_name)).setText(channelTitle);
		((TextView) findViewById(R.id.lbbs_view_intro)).setText(json.optString("intro"));
		((TextView) findViewById(R.id.lbbs_view_address)).setText(json.optString("address"));
		((CheckBox) findViewById(R.id.lbbs_view_public)).setChecked(json.optBoolean(LbbsEditActivity.OPTIONS[0]));
		((CheckBox) findViewById(R.id.lbbs_view_need_check)).setChecked(json.optBoolean(LbbsEditActivity.OPTIONS[1]));
		// Followed means the channel id is in the local list under kind "huashuo_pd"; a position
		// of 0 or more counts as found.
		followed = pindaoManager.findPosition(channelId, "huashuo_pd") >= 0;
		followButton.setText(followed ? "取消关注" : "关注");
		followButton.setEnabled(true);
	}
}
