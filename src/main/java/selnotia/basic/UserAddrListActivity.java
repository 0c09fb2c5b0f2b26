/*
 * Lists the logged-in user's addresses and deletes one after a confirmed long press. loadAddrList
 * calls appInfo.request directly with AddrListDataCallback, guarded by addrListLoading;
 * updateAddrList then builds items from addrListJson. Deletion goes through send, so its answer
 * reaches processResponse, which reloads the list on success. addrs and items are filled in the
 * same order, so the long-pressed position selects the addr_id to delete.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import selnotia.tourism.R;

/**
 * The logged-in user's addresses: "新增" adds one, a long press deletes one. Without a login a
 * dialog offers login, registration or leaving.
 */
public class UserAddrListActivity extends SelnotiaBaseActivity {
	UserStore store;
	ListView listView;
	TextView emptyText;
	ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	JSONArray addrs = new JSONArray();
	/**
	 * Holds the latest list answer; updateAddrList reads it without a null check, so it must be
	 * set before that call.
	 */
	JSONObject addrListJson = null;
	/**
	 * Set when a list request starts, so a second loadAddrList call returns at once.
	 */
	boolean addrListLoading = false;
	Runnable addrListLoadedRunnable = new AddrListRefreshRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_addr_list);
		store = new UserStore(this);
		listView = (ListView) findViewById(R.id.user_addr_list_list);
		emptyText = (TextView) findViewById(R.id.user_addr_list_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AddrLongClickListener(this));
		findViewById(R.id.user_addr_list_add).setOnClickListener(new AddrInfoClickListener(this));
		findViewById(R.id.user_addr_list_back).setOnClickListener(new SelnotiaBackClickListener(this));
		if (store.isLogin()) {
			loadAddrList();
		} else {
			new AlertDialog.Builder(this).setTitle("请先登录").setMessage("登录后才能管理地址")
			.setPositiveButton("登录", new LoginClickListener(this))
			.setNeutralButton("注册", new RegistClickListener(this))
			.setNegativeButton("返回", new FinishClickListener(this))
			.create().show();
		}
	}

	void loadAddrList() {
		if (addrListLoading) return;
		addrListLoading = true;
		// Uses appInfo.request instead of send, so no progress dialog shows and lastUrl/lastArgs
		// keep the last delete request.
		appInfo.request(getString(R.string.user_addr_list_url), new AddrListDataCallback(this));
	}

	void updateAddrList() {
		// A refused answer keeps the current rows and addrs.
		if (!addrListJson.optBoolean("ret")) {
			Toast.makeText(this, "加载失败：" + addrListJson.optString("msg"), Toast.LENGTH_SHORT).show();
			return;
		}
		addrs = addrListJson.optJSONArray("list");
		items.clear();
		for (int i = 0; i < addrs.length(); i++) {
			JSONObject a = addrs.optJSONObject(i);
			items.add(a.optString("name") + " " + a.optString("phone") + "\n" + a.optString("addr"));
		}
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void deleteAddr(int position) {
		// position indexes addrs, whose order matches the rows built in updateAddrList.
		send(R.string.user_addr_del_url, "addr_id", addrs.optJSONObject(position).optString("addr_id"));
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		// Only deleteAddr uses send on this screen, so a true ret here means a deletion succeeded.
		if (json.optBoolean("ret")) {
			Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
			loadAddrList();
		}
	}

	/** Back from login, registration or a new address: the list is loaded again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK triggers a reload whatever the requestCode; loadAddrList returns at once
		// if a load is already marked as running.
		if (resultCode == RESULT_OK) loadAddrList();
	}

	/** A long press asks whether to delete the address. */
	static class AddrLongClickListener implements AdapterView.OnItemLongClickListener {
		final UserAddrListActivity activity;
		AddrLongClickListener(UserAddrListActivity a){activity = a;}
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			new AlertDialog.Builder(activity).setMessage("删除这个地址？")
			.setPositiveButton("删除", new DeleteAddrClickListener(activity, position))
			.setNegativeButton("取消", new EmptyClickListener(activity))
			.create().show();
			// Returning true consumes the long press.
			return true;
		}
	}
}
