/*
 * Prepares the visitors list, builds a new HotVisitorsAdapter from displayList and listMode, then
 * posts HotVisitorsRestoreRunnable to the app handler to attach it.
 */
package selnotia.lbbs;

class HotVisitorsAdapterSetupRunnable implements Runnable {
    final HotVisitorsCallback callback;

    HotVisitorsAdapterSetupRunnable(HotVisitorsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.prepareList();
        callback.activity.adapter = new HotVisitorsAdapter(callback.activity,
                callback.activity.displayList, callback.activity.listMode);
        // This runs on the TaskThread that HotVisitorsCallback starts, so the list view is touched
        // only from the runnable posted to the app handler.
        callback.activity.app.handler.post(new HotVisitorsRestoreRunnable(this));
    }
}
