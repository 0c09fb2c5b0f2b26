/*
 * Dialog that fetches a system notice from a remote URL and shows it. setup runs from the
 * constructor and prepares the requester, the preferences and back-key handling. requestTips
 * silently sends the locally stored version with this dialog as listener. onFinish reads the
 * title, content and timing fields from the reply and shows the tip. It stores the new version
 * only once the tip has expired, so the old version keeps being sent until then.
 */
package selnotia.widget;

import android.content.Context;

import selnotia.storage.ShuijiDbHelper;
import selnotia.net.HttpRequester;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.util.PrefsStore;

import org.json.JSONObject;

public class SystemTipsDialog extends MyAlertDialog implements
		HttpRequester.RequestListener {

	public static String TAG4 = "SystemTipsDialog-TAG";
	
	public static int STYLE_DEFAULT = 0;

	public static int STYLE_LAYOUT = 0;

	public Context context2;

	PrefsStore prefs = null;

	HttpRequester requester = null;

	public SystemTipsDialog(Context context, int theme) {
		super(context, theme);
		setup(context); 
	}

	@Override
	public void dismissDialog() {
		dismiss();
	}

	public static SystemTipsDialog create2(Context context) {
		return new SystemTipsDialog(context, R.style.CustomProgressDialog);
	}

	@Override
	void setup(Context context) {
		super.setup(context);
		context2 = context;
		requester = new HttpRequester(new ShuijiDbHelper(context));
		prefs = new PrefsStore(context,
				context.getString(R.string.huashuo_systemtips_sec));

		setCancelable(true);
		super.setInterceptFlag(true);
		setOnKeyListener(new DialogKeyListener(this));
		new DialogCancelClick(this);
	}
	
	public void showTips(String title, String tipId, String content){
		// A missing title falls back to a label built from the tip id, and missing content falls
		// back to a fixed placeholder.
		if (title == null){
			title = "系统公告(" + tipId + ")";
		}
		if (content == null){
			content = "内容为空";
		}
		
		setTitle(title);
		setContentText(content);
		
		show();
	}

	public void requestTips() {
		Logger.log(TAG4, "into getTips!");
		requester.setListener(this);
		requester.setSilentMode(true);

		String url = context2.getResources().getString(
				R.string.remote_hx_tips__url);
		// The request parameters are given as a name followed by its value, here the version last
		// saved by onFinish.
		requester.request(url, new Object[] { "ver",
				Long.valueOf(prefs.getLong("ver")) });
	}

	@Override
	public void onStart() {

	}

	@Override
	public boolean onResponse(JSONObject result) {
		return true;
	}

	@Override
	public boolean onFinish(JSONObject result) {
		try {
			// A null reply or a false ret is only logged. Because every key below is read before
			// showTips, a missing key throws and is caught at the end, so the tip is neither shown
			// nor versioned.
			if (result == null || !result.getBoolean("ret")) {
				Logger.log(TAG4, "get-tips-failed:" + result);
				return true;
			}

			String title = result.getString("title");
			String content = result.getString("content"); 
			String tip_id = result.getString("tip_id");
			long ver = result.getLong("ver");
			long save_time = result.getLong("save_time_i");
			long expire_time = result.getLong("expire_time");
			// cur_time is in seconds, so save_time_i and expire_time are compared as seconds.
			long cur_time = System.currentTimeMillis() / 1000;
			showTips(title, tip_id, content);
			
			// remember the version only once the tip has expired
			if (save_time + expire_time <= cur_time + 20) {
				// Example: save_time 1000 and expire_time 300 give 1300; with cur_time 1285, the
				// 20 s slack gives 1300 <= 1305, so ver is stored.
				boolean bFlag = prefs.putLong("ver", ver);
				Logger.log(TAG4, "bFlag:" + bFlag);
			}else{
				Logger.log(TAG4, "not-save-tips:" + true);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}	

		return true;

	}

}
