package selnotia.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.markupartist.android.widget.PullToRefreshListView;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.tourism.R;

import java.util.List;

/**
 * Lists the rich-text pages this device has opened (the history kept by CsHistoryCache), newest
 * first; a button under the list clears the history after asking.
 */
public class UserCsHistoryActivity extends Activity {
	public static String TAG = "UserCsHistoryActivity-TAG";

	PullToRefreshListView listView;
	CsHistoryCache historyStore = null;
	List<CsHistoryEntry> histories = null;
	CsHistoryAdapter adapter = null;

	View clearButton = null;
	View loadResultView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_cs_history);

		findViewById(R.id.left_btn).setOnClickListener(new CsHistoryCloseListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(new CsHistoryRefreshListener(this));
		Button clear = new Button(this);
		clear.setText("清除浏览历史");
		clearButton = clear;
		clearButton.setOnClickListener(new CsHistoryClearListener(this));
		listView.addFooterView(clearButton);

		loadResultView = findViewById(R.id.ret_info);
		loadResultView.setOnClickListener(new NoopClickListener(this));

		reload();
	}

	/**
	 * Reads the history again from storage and shows it; an empty history shows a notice.
	 */
	void reload() {
		historyStore = new CsHistoryCache(this);
		histories = historyStore.getEntries();
		adapter = new CsHistoryAdapter(this, histories);
		listView.setAdapter(adapter);
		boolean empty = histories == null || histories.size() == 0;
		loadResultView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
