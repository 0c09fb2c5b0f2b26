/*
 * Loads the channel list stored under the "huashuo_pd" key and publishes it to
 * SelectPinDaoActivity. It then posts ApplyDefaultPinDaoRunnable to the UI handler so the view
 * changes run there.
 */
package selnotia.channel;

class LoadDefaultPinDaoRunnable implements Runnable {
    final DFMHNewPostActivity activity;

    LoadDefaultPinDaoRunnable(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.defaultPindaoList = this.activity.loadPindaoList("huashuo_pd");
        SelectPinDaoActivity.pindaoList = this.activity.defaultPindaoList;
        this.activity.uiHandler.post(new ApplyDefaultPinDaoRunnable(this));
    }
}
