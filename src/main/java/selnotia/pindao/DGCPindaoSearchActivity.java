package selnotia.pindao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * Finds channels by name or id and lists their names.
 */
public class DGCPindaoSearchActivity extends Activity implements JsonCallback {
	public static String TAG = "DGCPindaoSearchActivity-TAG";

	EditText keywordInput = null;
	final ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgc_pindao_search);
		keywordInput = (EditText) findViewById(R.id.dgc_pindao_search_keyword);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		((ListView) findViewById(R.id.dgc_pindao_search_list)).setAdapter(adapter);
		findViewById(R.id.dgc_pindao_search_go).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				search();
			}
		});
	}

	void search() {
		String keyword = keywordInput.getText().toString().trim();
		if (keyword.length() == 0) {
			Toast.makeText(this, "请输入频道名称或者频道ID", Toast.LENGTH_SHORT).show();
			return;
		}
		new HttpRequest(this).request(R.string.bbs_kinds_query_url, this, "keyword", keyword, "page", 1, "size", 50);
	}

	@Override
	public void onResult(JSONObject json) {
		names.clear();
		JSONArray list = json != null ? json.optJSONArray("list") : null;
		for (int i = 0; list != null && i < list.length(); i++) {
			names.add(list.optJSONObject(i).optString("kind"));
		}
		adapter.notifyDataSetChanged();
		if (names.isEmpty()) {
			Toast.makeText(this, json != null && json.optBoolean("ret") ? "没有找到相关频道" : "搜索失败", Toast.LENGTH_SHORT).show();
		}
	}
}
