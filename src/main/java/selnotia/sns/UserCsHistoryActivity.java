package selnotia.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.tourism.R;
import selnotia.widget.TitleLayout;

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
	TextView retInfoText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_comm_pull2refresh);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle("浏览历史");
		titleLayout.setRetListener(new CsHistoryCloseListener(this));
		titleLayout.showButtons(true, false, false);

		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(new CsHistoryRefreshListener(this));
		Button clear = new Button(this);
		clear.setText("清除浏览历史");
		clearButton = clear;
		clearButton.setOnClickListener(new CsHistoryClearListener(this));
		listView.addFooterView(clearButton);

		findViewById(R.id.loading).setVisibility(View.GONE);
		loadResultView = findViewById(R.id.load_result);
		loadResultView.setOnClickListener(new NoopClickListener(this));
		retInfoText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setVisibility(View.GONE);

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
		retInfoText.setText("暂无浏览历史");
		loadResultView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
