/*
 * Attaches the adapter built by HotVisitorsAdapterSetupRunnable to the list view and updates the
 * footer.
 */
package selnotia.lbbs;

import android.os.Parcelable;

// Sets the new adapter while keeping the list's scroll position
class HotVisitorsRestoreRunnable implements Runnable {
    final HotVisitorsAdapterSetupRunnable task;

    HotVisitorsRestoreRunnable(HotVisitorsAdapterSetupRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // setAdapter resets scrolling, so the list state is saved before it and restored after it.
        Parcelable state = task.callback.activity.listView.onSaveInstanceState();
        task.callback.activity.listView.setAdapter(task.callback.activity.adapter);
        task.callback.activity.listView.onRestoreInstanceState(state);
        // Exactly one page loaded, say 20 visitors with pageSize 20, means this was the first
        // page, so the list jumps to the top.
        if (task.callback.activity.visitors != null
                && task.callback.activity.visitors.size() == task.callback.activity.pageSize)
            task.callback.activity.listView.setSelection(0);
        // Page -2 marks that no pages remain, so the more footer is shown only while more can be
        // loaded.
        if (task.callback.activity.page != -2)
            task.callback.activity.footerView.showMore();
    }
}
