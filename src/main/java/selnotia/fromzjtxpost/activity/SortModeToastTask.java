/*
 * Switches the reply sort order and toasts which order is now in use, newest first or in sequence,
 * reading sortNewest after the switch. It then resets the reply state and reloads the list.
 */
package selnotia.fromzjtxpost.activity;

import android.widget.Toast;

class SortModeToastTask implements Runnable {
    final ThemeActivity activity;

    SortModeToastTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toggleSortOrder();
        if (activity.sortNewest) {
            Toast.makeText(activity.getApplicationContext(), "最新的评论", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "顺序查看评论", Toast.LENGTH_SHORT).show();
        }
        activity.resetReplyState();
        activity.refreshList();
    }
}
