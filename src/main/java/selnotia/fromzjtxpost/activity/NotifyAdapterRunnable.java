/*
 * Tells the channel list's adapter that its data changed so the rows redraw. It does nothing while
 * the list view or its adapter is null.
 */
package selnotia.fromzjtxpost.activity;

class NotifyAdapterRunnable implements Runnable {

    final PostedActivity activity;

    NotifyAdapterRunnable(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pindaoListView != null) {
            PostedActivity.PindaoAdapter adp = (PostedActivity.PindaoAdapter) activity.pindaoListView.getAdapter();
            if (adp != null) {
                adp.notifyDataSetChanged();
            }
        }
    }
}
