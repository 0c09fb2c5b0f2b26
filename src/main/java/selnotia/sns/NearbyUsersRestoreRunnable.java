/*
 * Runnable that sets the adapter on the nearby users list while keeping its scroll state: the
 * state is saved before setAdapter and restored right after it.
 */
package selnotia.sns;

import android.os.Parcelable;

class NearbyUsersRestoreRunnable implements Runnable {
    final DGCNearbyUsersActivity activity;

    NearbyUsersRestoreRunnable(DGCNearbyUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Parcelable parcelable = activity.listView.onSaveInstanceState();
        activity.listView.setAdapter(activity.adapter);
        activity.listView.onRestoreInstanceState(parcelable);
        // When users holds exactly pageSize entries, for example 20 users with pageSize 20, the
        // list jumps back to its first row.
        if (activity.users != null && activity.users.size() == activity.pageSize) {
            activity.listView.setSelection(0);
        }
        if (activity.page != -2) {
        }
    }
}
