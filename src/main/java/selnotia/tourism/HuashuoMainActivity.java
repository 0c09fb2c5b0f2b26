package selnotia.tourism;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.Arrays;

import selnotia.basic.SelnotiaActivityGroup;
import selnotia.basic.UserHomeActivity;
import selnotia.pindao.PindaoDGCActivity;
import selnotia.pindao.PindaoDTActivity;
import selnotia.pindao.PindaoNewsService;
import selnotia.sns.DGCFriendActivity;
import selnotia.widget.SystemTipsDialog;

/**
 * The huashuo main screen: the tabs 主页 (the channel grid), 动态, 朋友 and 我 (the user's own
 * home), each the window of a child activity started anew each time its tab is shown. The
 * modules' screens switch its tab by broadcasting R.string.huashuo_view_action with the tab_id to
 * show; the "toggle" message names no tab and changes nothing here. On opening it shows a new
 * system tip, if the server has one.
 */
public class HuashuoMainActivity extends SelnotiaActivityGroup {
	static final String[] TAB_IDS = { "主页", "动态", "朋友", "我" };
	static final Class<?>[] TAB_PAGES = { PindaoDGCActivity.class, PindaoDTActivity.class,
			DGCFriendActivity.class, UserHomeActivity.class };
	static final int[] TAB_BUTTONS = { R.id.huashuo_tab_index, R.id.huashuo_tab_dynamic,
			R.id.huashuo_tab_friend, R.id.huashuo_tab_home };

	LinearLayout container = null;
	int tabIndex = -1;
	final BroadcastReceiver viewReceiver = new ViewReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huashuo_main);
		container = (LinearLayout) findViewById(R.id.huashuo_tab_content);
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setOnClickListener(new TabClickListener(i));
		}
		IntentFilter filter = new IntentFilter(getString(R.string.huashuo_view_action));
		if (Build.VERSION.SDK_INT >= 33) registerReceiver(viewReceiver, filter, RECEIVER_NOT_EXPORTED);
		else registerReceiver(viewReceiver, filter);
		showTab(0);
		SystemTipsDialog.create2(this).requestTips();
	}

	/** Each return to the screen starts the channel news service again (it checks the counts). */
	@Override
	protected void onResume() {
		super.onResume();
		startService(new Intent(this, PindaoNewsService.class));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(viewReceiver);
		super.onDestroy();
	}

	/** Shows the tab's page, its activity (without user_start) started anew, so it shows the login of now. */
	void showTab(int index) {
		if (index == tabIndex) return;
		View page = getLocalActivityManager().startActivity("huashuoMainView:" + TAB_IDS[index],
				new Intent(this, TAB_PAGES[index]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		container.removeAllViews();
		container.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setSelected(i == index);
		}
		tabIndex = index;
	}

	class TabClickListener implements View.OnClickListener {
		final int index;

		TabClickListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			showTab(index);
		}
	}

	/** Selects the tab that the broadcast's tab_id names. */
	class ViewReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int index = Arrays.asList(TAB_IDS).indexOf(intent.getStringExtra("tab_id"));
			if (index >= 0) showTab(index);
		}
	}
}
