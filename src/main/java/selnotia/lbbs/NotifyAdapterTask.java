/*
 * Runnable that redraws the post list through the outer activity's postAdapter, doing nothing
 * while that adapter is still null.
 */
package selnotia.lbbs;

class NotifyAdapterTask implements Runnable { final LbbsMainActivity.PostListUpdater updater; NotifyAdapterTask(LbbsMainActivity.PostListUpdater postListUpdater) { this.updater = postListUpdater; }
            @Override
            public void run() {
                if (this.updater.activity.postAdapter != null) {
                    this.updater.activity.postAdapter.notifyDataSetChanged();
                }
            }
        }
