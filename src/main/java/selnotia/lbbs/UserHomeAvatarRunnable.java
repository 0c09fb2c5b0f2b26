/*
 * Runnable that wraps a loaded avatar bitmap in a BitmapDrawableWrapper and sets it on its
 * AvatarLoader's item. It then tells the avatar list's adapter to redraw so the new image appears.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapDrawableWrapper;

class UserHomeAvatarRunnable implements Runnable {
    final LbbsUserHomeActivity.AvatarLoader holder;
    final Bitmap bitmap;

    UserHomeAvatarRunnable(LbbsUserHomeActivity.AvatarLoader holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.holder.item.avatar = new BitmapDrawableWrapper(this.bitmap);
        LbbsUserHomeActivity.AvatarAdapter adapter =
                (LbbsUserHomeActivity.AvatarAdapter) this.holder.outer.avatarListView.getAdapter();
        // The item keeps the new avatar even when no adapter is attached yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
