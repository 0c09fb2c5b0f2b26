/*
 * Runnable that puts a loaded avatar onto the message item held by the callback and refreshes the
 * activity's adapter. It skips both steps when the item is null, and skips the refresh when there
 * is no adapter.
 */
package selnotia.sns;

import android.graphics.drawable.Drawable;

class MsgAvatarUpdateRunnable implements Runnable {
    final UserMsgListActivity.AvatarLoadCallback holder;
    final Drawable avatar;

    MsgAvatarUpdateRunnable(UserMsgListActivity.AvatarLoadCallback holder, Drawable avatar) {
        this.holder = holder;
        this.avatar = avatar;
    }

    @Override
    public void run() {
        if (holder.item != null) {
            holder.item.avatar = avatar;
            if (holder.activity.adapter != null) {
                holder.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
