/*
 * Loads a channel's profile into an edit form and sends the edited form to the edit URL. onCreate
 * fills the name, intro, position and checkboxes from the info reply. The checkbox listeners and
 * the GPS listener change this screen's state. save sets closeWhenDone and then goes through
 * submit, which checks the sign-in and the submitting flag before sending. handleResult turns a
 * reply into a toast and a result code, and finishes only after a successful save.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.net.HttpRequest;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;

/**
 * Edits a channel (kind_id from the intent): name, intro, the options "public" and "needs
 * approval", and its position (the device's when GPS is on). Save sends and closes; submit sends
 * and stays.
 */
public class LbbsEditActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsEditActivity-TAG";
	/**
	 * Server parameter names; index 0 pairs with the public checkbox and index 1 with the
	 * need-check checkbox, matching the listener indices given in onCreate.
	 */
	static final String[] OPTIONS = {"is_public", "need_check"};

	String kindId;
	EditText nameEdit, introEdit;
	View submittingView;
	/**
	 * One flag per OPTIONS entry; submit sends each one as 1 or 0.
	 */
	final boolean[] optionChecked = new boolean[OPTIONS.length];
	boolean useGps = false;
	String address = "";
	/**
	 * Sent by submit as they stand; they stay 0 unless the info reply or updateLocation sets them.
	 */
	double gpsLat = 0, gpsLng = 0;
	JSONObject resultJson = null;
	final Runnable updateRunnable = new LbbsEditUpdateRunnable(this);
	boolean submitting = false;
	/**
	 * Set by save so that a successful reply finishes the screen; a failed reply clears it, so a
	 * later submit keeps the screen open.
	 */
	boolean closeWhenDone = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_edit);
		kindId = getIntent().getStringExtra("kind_id");
		nameEdit = (EditText) findViewById(R.id.lbbs_edit_name);
		introEdit = (EditText) findViewById(R.id.lbbs_edit_intro);
		submittingView = findViewById(R.id.lbbs_edit_submitting);
		((CheckBox) findViewById(R.id.lbbs_edit_public)).setOnCheckedChangeListener(new LbbsEditOptionCheckListener(this, 0));
		((CheckBox) findViewById(R.id.lbbs_edit_need_check)).setOnCheckedChangeListener(new LbbsEditOptionCheckListener(this, 1));
		((CheckBox) findViewById(R.id.lbbs_edit_gps)).setOnCheckedChangeListener(new LbbsEditGpsCheckListener(this));
		findViewById(R.id.lbbs_edit_save).setOnClickListener(new LbbsEditSaveClickListener(this));
		findViewById(R.id.lbbs_edit_submit).setOnClickListener(new LbbsEditSubmitClickListener2(this));
		// A reply whose ret is false leaves every field as laid out, empty or unchecked.
		new HttpRequest(this).request(R.string.lbbs_pindao_info_url, new selnotia.net.JsonCallback() {
			public void onResult(JSONObject json) {
				if (!json.optBoolean("ret")) return;
				nameEdit.setText(json.optString("name"));
				introEdit.setText(json.optString("intro"));
				address = json.optString("address");
				gpsLat = json.optDouble("gps_lat", 0);
				gpsLng = json.optDouble("gps_lng", 0);
				for (int i = 0; i < OPTIONS.length; i++) {
					((CheckBox) findViewById(i == 0 ? R.id.lbbs_edit_public : R.id.lbbs_edit_need_check)).setChecked(json.optBoolean(OPTIONS[i]));
				}
			}
		}, "kind_id", kindId);
	}

	/** Back from the login screen (request code 1): sends what was being saved. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If save was blocked by the sign-in check, closeWhenDone is still true here, so a
		// successful send after signing in also closes the screen.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) submit();
	}

	/** With GPS on, takes the device's last known position. */
	void updateLocation() {
		// With GPS off, the coordinates from the info reply, or 0, are kept.
		if (!useGps) return;
		try {
			android.location.LocationManager lm = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
			// Reads only the last cached GPS fix and asks for no new one; a null fix keeps the
			// previous coordinates.
			android.location.Location loc = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
			if (loc != null) {
				gpsLat = loc.getLatitude();
				gpsLng = loc.getLongitude();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	boolean checkInput() {
		// A name of only spaces counts as empty.
		if (nameEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "频道名称不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	void save() {
		closeWhenDone = true;
		submit();
	}

	void submit() {
		// Ignores a second send while one is marked as under way.
		if (submitting) return;
		ShuijiDbHelper db = new ShuijiDbHelper(this);
		String phone = db.getSystemInfoValue("login_phone");
		// The user counts as signed in only when the stored login_phone equals the device's
		// ibg_udid; otherwise a dialog offers to sign in and nothing is sent.
		if (phone == null || !phone.equals(db.getSystemInfoValue("ibg_udid"))) {
			new AlertDialog.Builder(this).setMessage("请先登录再修改频道资料")
					.setPositiveButton("登录", new LoginDialogListener(this)).setNegativeButton("取消", null).show();
			return;
		}
		submitting = true;
		submittingView.setVisibility(View.VISIBLE);
		// The name is sent trimmed, the intro exactly as typed, and each option as 1 or 0.
		new HttpRequest(this).request(R.string.lbbs_pindao_edit_url, new LbbsEditJsonCallback(this),
				"kind_id", kindId, "name", nameEdit.getText().toString().trim(), "intro", introEdit.getText().toString(),
				OPTIONS[0], optionChecked[0] ? 1 : 0, OPTIONS[1], optionChecked[1] ? 1 : 0,
				"address", address, "gps_lat", gpsLat, "gps_lng", gpsLng);
	}

	void handleResult(JSONObject json) {
		// A null reply counts as a failure, with an empty reason.
		if (json != null && json.optBoolean("ret")) {
			Toast.makeText(this, "频道资料已保存", Toast.LENGTH_SHORT).show();
			// RESULT_OK tells the caller the channel changed, even when submit keeps the screen
			// open.
			setResult(Activity.RESULT_OK);
			if (closeWhenDone) finish();
		} else {
			closeWhenDone = false;
			Toast.makeText(this, "保存失败:" + (json != null ? json.optString("msg") : ""), Toast.LENGTH_SHORT).show();
		}
	}
}
