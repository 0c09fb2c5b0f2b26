/*
 * Runnable that tells the net friends activity's adapter that its data changed, so the list
 * redraws its rows; it does nothing when there is no adapter.
 */
package selnotia.sns;

class NetFriendsNotifyRunnable implements Runnable {
    final UserNetFriendsActivity.AvatarLoadCallback holder;

    NetFriendsNotifyRunnable(UserNetFriendsActivity.AvatarLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.adapter != null) {
            holder.activity.adapter.notifyDataSetChanged();
        }
    }
}
