package selnotia.basic;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import selnotia.tourism.R;
import selnotia.util.TimeUtil;

/** A conversation: the messages, newest last, and the input whose text "发送" shows at once. */
public class ImActivity extends SelnotiaBaseActivity {
	EditText inputEdit;
	ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	String peerName = "对方";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im);
		inputEdit = (EditText) findViewById(R.id.im_input);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		((ListView) findViewById(R.id.im_list)).setAdapter(adapter);
		findViewById(R.id.im_send).setOnClickListener(new ImSendClickListener(this));
		findViewById(R.id.im_back).setOnClickListener(new SelnotiaBackClickListener(this));
	}

	void setPeer(String name) {
		peerName = name;
		((TextView) findViewById(R.id.im_title)).setText(name);
	}

	/** Empty messages are refused with a toast. */
	boolean checkMessage(String text) {
		if (text.trim().length() == 0) {
			Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** Shows the user's own message (side "right") and clears the input. */
	void showMessage(String text, String side, String ts) {
		addMessage(text, side, ts);
		if ("right".equals(side)) inputEdit.setText("");
	}

	/** ts: seconds since the epoch. */
	void addMessage(String text, String side, String ts) {
		items.add(("right".equals(side) ? "我" : peerName) + " [" + TimeUtil.format(1000L * Long.parseLong(ts)) + "]\n" + text);
		adapter.notifyDataSetChanged();
	}
}
