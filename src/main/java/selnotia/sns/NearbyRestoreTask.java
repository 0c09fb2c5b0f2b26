/*
 * Installs the activity's new adapter on the nearby list view and shows the load-more footer when
 * more pages may follow.
 */
package selnotia.sns;

import android.os.Parcelable;

class NearbyRestoreTask implements Runnable {
	final NearbyLoadTask task;

	NearbyRestoreTask(NearbyLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// keep the scroll position while swapping in the new adapter
		Parcelable p = task.activity.listView.onSaveInstanceState();
		task.activity.listView.setAdapter(task.activity.adapter);
		task.activity.listView.onRestoreInstanceState(p);

		if (task.activity.loadedUsers != null) {
			// Only when the last load returned exactly a full page does the list jump back to the
			// top.
			if (task.activity.loadedUsers.size() == task.activity.pageSize) {
				task.activity.listView.setSelection(0);
			}
		}

		// The footer offers load-more unless the activity's page is -2.
		if (task.activity.page != -2) {
			task.activity.footerLayout.showLoadMore();
		}
	}
}
