package selnotia.channel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

/**
 * Lists the channels a new post may go to (the list the post screen loaded into pindaoList).
 * Picking one keeps it in selectedMap and returns result 88; closing returns nothing.
 */
public class SelectPinDaoActivity extends Activity {

	static ArrayList<PindaoChannel> pindaoList = null;
	static final HashMap<String, String> selectedMap = new HashMap<String, String>();

	ArrayList<PindaoChannel> displayList = new ArrayList<PindaoChannel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_select_pindao);
		if (pindaoList != null) {
			displayList.addAll(pindaoList);
		}
		ListView listView = (ListView) findViewById(R.id.select_pindao_list);
		listView.setAdapter(new PinDaoAdapter(this, displayList));
		listView.setOnItemClickListener(new PinDaoItemClickListener(this));
		findViewById(R.id.select_pindao_close).setOnClickListener(new SelectPinDaoCloseListener(this));
	}
}
