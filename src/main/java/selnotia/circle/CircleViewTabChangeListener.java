/*
 * Tab change listener that logs each tab id and ignores the first two changes. From the third
 * change on, it schedules a CircleViewTabReloadTask for the new tab one second later.
 */
package selnotia.circle;

import android.os.Handler;
import android.widget.TabHost;

import selnotia.util.Logger;

class CircleViewTabChangeListener implements TabHost.OnTabChangeListener {

	final CircleViewActivity activity;

	CircleViewTabChangeListener(CircleViewActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onTabChanged(String tabId) {
		Logger.log(CircleViewActivity.TAG, "tab-item:"+tabId);

		//最初的两次切换不重新加载
		if(this.activity.tabChangeCount <= 1)
		{
			// The count goes from 0 to 1 and then from 1 to 2, so changes one and two return here,
			// and change three, seeing 2, goes on to the reload.
			this.activity.tabChangeCount ++;
			return;
		}

		Logger.log(CircleViewActivity.TAG, "tab-item:"+tabId);

		Handler handler = new Handler();
		handler.postDelayed(new CircleViewTabReloadTask(this, tabId), 1000);
	}
}
