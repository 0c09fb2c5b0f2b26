/*
 * Searches channels by a typed name or id and lists the matches' names. The search button calls
 * search(), which sends the request with this activity as its JsonCallback. onResult then refills
 * two lists kept in step: names for the adapter's rows and channels for the click handler, which
 * turns the tapped channel into an intent through PindaoInfoParser.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
 * Finds channels by name or id and lists their names; a row opens its channel.
 */
public class DGCPindaoSearchActivity extends Activity implements JsonCallback {
	public static String TAG = "DGCPindaoSearchActivity-TAG";

	EditText keywordInput = null;
	/**
	 * Both lists are filled in the same order, so row i of names belongs to channels.get(i).
	 */
	final ArrayList<String> names = new ArrayList<String>();
	final ArrayList<PindaoChannel> channels = new ArrayList<PindaoChannel>();
	ArrayAdapter<String> adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgc_pindao_search);
		keywordInput = (EditText) findViewById(R.id.dgc_pindao_search_keyword);
		// The adapter reads names directly, so onResult only has to change that list and call
		// notifyDataSetChanged.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		ListView list = (ListView) findViewById(R.id.dgc_pindao_search_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new PindaoInfoParser(DGCPindaoSearchActivity.this).buildIntent(channels.get(position));
				if (intent != null) startActivity(intent);
			}
		});
		findViewById(R.id.dgc_pindao_search_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	void search() {
		String keyword = keywordInput.getText().toString().trim();
		// Input of only spaces trims to empty, so a hint is shown and no request goes out.
		if (keyword.length() == 0) {
			Toast.makeText(this, "请输入频道名称或者频道ID", Toast.LENGTH_SHORT).show();
			return;
		}
		new HttpRequest(this).request(R.string.bbs_kinds_query_url, this, "keyword", keyword, "page", 1, "size", 50);
	}

	@Override
	public void onResult(JSONObject json) {
		// A null answer, or one without list, leaves both lists empty and the rows cleared.
		names.clear();
		channels.clear();
		JSONArray list = json != null ? json.optJSONArray("list") : null;
		for (int i = 0; list != null && i < list.length(); i++) {
			PindaoChannel c = new PindaoChannel(list.optJSONObject(i).optString("id"), "huashuo_pd");
			c.title = list.optJSONObject(i).optString("kind");
			c.json = list.optJSONObject(i);
			channels.add(c);
			names.add(c.title);
		}
		adapter.notifyDataSetChanged();
		if (names.isEmpty()) {
			// With no rows, ret separates a search that found nothing from a failed one.
			Toast.makeText(this, json != null && json.optBoolean("ret") ? "没有找到相关频道" : "搜索失败", Toast.LENGTH_SHORT).show();
		}
	}
}
