/*
 * Lets the user type a latitude and longitude, prefilled from the intent extras, which default to
 * 0 when missing. save parses both fields and rejects anything outside ±90/±180. A valid pair is
 * then written to UserStore as strings and returned as double extras.
 */
package selnotia.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import selnotia.tourism.R;

/**
 * Sets the user's position by hand, starting from the "gps_lat"/"gps_lng" extras. A valid
 * position is kept as gps_lat/gps_lng in the store and returned with RESULT_OK.
 */
public class SetMyPosActivity extends SelnotiaBaseActivity {
	EditText latEdit, lngEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_my_pos);
		latEdit = (EditText) findViewById(R.id.set_my_pos_lat);
		lngEdit = (EditText) findViewById(R.id.set_my_pos_lng);
		latEdit.setText(String.valueOf(getIntent().getDoubleExtra("gps_lat", 0)));
		lngEdit.setText(String.valueOf(getIntent().getDoubleExtra("gps_lng", 0)));
		findViewById(R.id.set_my_pos_back).setOnClickListener(new SelnotiaBackClickListener(this));
		findViewById(R.id.set_my_pos_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
	}

	void save() {
		double lat, lng;
		try {
			lat = Double.parseDouble(latEdit.getText().toString().trim());
			lng = Double.parseDouble(lngEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			// A parse failure becomes NaN, so the single range check below also rejects text that
			// is not a number.
			lat = lng = Double.NaN;
		}
		// The check is a negated conjunction because every comparison with NaN is false, so NaN
		// fails it and ends here. E.g. lat 91 is rejected, while lat -90 with lng 180 passes.
		if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
			Toast.makeText(this, "请输入正确的经纬度", Toast.LENGTH_SHORT).show();
			return;
		}
		UserStore store = new UserStore(this);
		// The store keeps strings, while the result intent carries the doubles.
		store.putValue("gps_lat", String.valueOf(lat), "");
		store.putValue("gps_lng", String.valueOf(lng), "");
		Intent data = new Intent();
		data.putExtra("gps_lat", lat);
		data.putExtra("gps_lng", lng);
		setResult(RESULT_OK, data);
		finish();
	}
}
