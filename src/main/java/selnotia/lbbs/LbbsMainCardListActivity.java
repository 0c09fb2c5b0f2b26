package selnotia.lbbs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.net.HttpRequester;
import selnotia.storage.ActivityHelper;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of a channel: its name and intro, sub-channels (kinds), links (portals), cards and users,
 * read from the channel info request (kind_id from the intent); a successful answer is cached.
 */
public class LbbsMainCardListActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainCardListActivity-TAG";

	String kindId = null;
	String kindName = null;
	String intro = null;
	JSONObject infoJson = null;
	ActivityHelper kvStore;
	View loadingView, errorView, contentView, kindLayout, portalLayout, cardLayout;
	TextView errorText;
	ListView kindListView, portalListView, cardListView;
	List<JSONObject> kindList, portalList, cardList, userList;
	AdapterView.OnItemClickListener portalItemClickListener = null;

	class ItemAdapter extends ArrayAdapter<JSONObject> {
		final String field;

		ItemAdapter(Context context, List<JSONObject> items, String field) {
			super(context, android.R.layout.simple_list_item_1, items != null ? items : new ArrayList<JSONObject>());
			this.field = field;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView, parent);
			tv.setText(getItem(position).optString(field));
			return tv;
		}
	}

	class PortalAdapter extends ItemAdapter {
		PortalAdapter(Context context, List<JSONObject> items) { super(context, items, "title"); }
	}

	class CardAdapter extends ItemAdapter {
		CardAdapter(Context context, List<JSONObject> items) { super(context, items, "name"); }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_main_card_list);
		kindId = getIntent().getStringExtra("kind_id");
		kindName = getIntent().getStringExtra("kind");
		kvStore = new ActivityHelper(this);
		initViews();
		reload();
	}

	void initViews() {
		loadingView = findViewById(R.id.lbbs_card_loading);
		errorView = findViewById(R.id.lbbs_card_error);
		errorText = (TextView) findViewById(R.id.lbbs_card_error_text);
		contentView = findViewById(R.id.lbbs_card_content);
		kindLayout = findViewById(R.id.lbbs_card_kind_layout);
		portalLayout = findViewById(R.id.lbbs_card_portal_layout);
		cardLayout = findViewById(R.id.lbbs_card_card_layout);
		kindListView = (ListView) findViewById(R.id.lbbs_card_kinds);
		portalListView = (ListView) findViewById(R.id.lbbs_card_portals);
		cardListView = (ListView) findViewById(R.id.lbbs_card_cards);
		errorView.setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.lbbs_card_refresh).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.lbbs_card_title).setOnClickListener(new ShowIntroClickListener(this));
	}

	void reload() {
		HttpRequester requester = new HttpRequester(this);
		requester.setListener(new CardListLoadCallback(this));
		requester.request(R.string.lbbs_pindao_info_url, "kind_id", kindId);
	}

	void stopLoading() {
		setProgressBarIndeterminateVisibility(false);
	}

	static List<JSONObject> list(JSONObject json, String key) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray arr = json.optJSONArray(key);
		for (int i = 0; arr != null && i < arr.length(); i++) items.add(arr.optJSONObject(i));
		return items;
	}

	void parseBaseInfo(JSONObject json) {
		kindName = json.optString("name", kindName);
		intro = json.optString("intro");
	}

	void parseKinds(JSONObject json) { kindList = list(json, "kinds"); }

	void parsePortals(JSONObject json) { portalList = list(json, "portals"); }

	void parseCards(JSONObject json) {
		cardList = list(json, "cards");
		userList = list(json, "users");
	}

	void showKinds() {
		kindListView.setAdapter(new ItemAdapter(this, kindList, "name"));
		((TextView) findViewById(R.id.lbbs_card_title)).setText(kindName);
	}

	void showUsers() {
		StringBuilder names = new StringBuilder();
		for (JSONObject u : userList) names.append(names.length() > 0 ? "，" : "").append(u.optString("name"));
		((TextView) findViewById(R.id.lbbs_card_users)).setText(names);
	}
}
