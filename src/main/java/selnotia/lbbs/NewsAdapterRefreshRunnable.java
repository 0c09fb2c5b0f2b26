/*
 * Redraws the channel list of the activity held by the NewsActivityRef, and does nothing while
 * that activity's channelAdapter is still null.
 */
package selnotia.lbbs;

class NewsAdapterRefreshRunnable implements Runnable {
    final LbbsNewsActivity.NewsActivityRef owner;

    NewsAdapterRefreshRunnable(LbbsNewsActivity.NewsActivityRef owner) { this.owner = owner; }

    @Override
    public void run() {
        if (owner.activity.channelAdapter != null) {
            owner.activity.channelAdapter.notifyDataSetChanged();
        }
    }
}
