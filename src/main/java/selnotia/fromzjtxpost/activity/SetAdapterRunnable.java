/*
 * Attaches a new PindaoAdapter over the activity's channel list to the list view, and skips this
 * while the view is null.
 */
package selnotia.fromzjtxpost.activity;

class SetAdapterRunnable implements Runnable {

    final PostedActivity activity;

    SetAdapterRunnable(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pindaoListView != null) {
            activity.pindaoListView.setAdapter(activity.new PindaoAdapter(activity, activity.channelList));
        }
    }
}
