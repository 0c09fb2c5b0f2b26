/*
 * Collects a name, phone and address and sends them through send on save. processResponse closes
 * the screen only for a true ret, by showing a toast and then posting SelnotiaBaseFinishTask to
 * the handler. A refused answer keeps the form open with the base class's message.
 */
package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.tourism.R;

/** Adds an address; once the server keeps it the screen closes with RESULT_OK. */
public class UserAddrInfoActivity extends SelnotiaBaseActivity {
	EditText nameEdit, phoneEdit, addrEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_addr_info);
		nameEdit = (EditText) findViewById(R.id.user_addr_info_name);
		phoneEdit = (EditText) findViewById(R.id.user_addr_info_phone);
		addrEdit = (EditText) findViewById(R.id.user_addr_info_addr);
		findViewById(R.id.user_addr_info_back).setOnClickListener(new SelnotiaBackClickListener(this));
		findViewById(R.id.user_addr_info_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The fields are sent as typed, without trimming; the server's ret decides whether
				// the address is kept.
				send(R.string.user_addr_add_url, "name", nameEdit.getText().toString(),
						"phone", phoneEdit.getText().toString(), "addr", addrEdit.getText().toString());
			}
		});
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		if (json.optBoolean("ret")) {
			Toast.makeText(this, "地址已保存", Toast.LENGTH_SHORT).show();
			handler.post(new SelnotiaBaseFinishTask(this));
		}
	}
}
