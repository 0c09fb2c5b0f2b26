/*
 * Receives a visitor's avatar bitmap; a non-null bitmap replaces that user's avatar drawable and
 * the adapter, if built, redraws. A null bitmap leaves the current avatar, such as the default
 * one, in place.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;

class HotVisitorsAvatarCallback implements BitmapCallback {
    final HotVisitorsCallback callback;
    final UserNetFriendItem user;

    HotVisitorsAvatarCallback(HotVisitorsCallback callback, UserNetFriendItem user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            user.avatar = new BitmapDrawableWrapper(bitmap);
            if (callback.activity.adapter != null)
                callback.activity.adapter.notifyDataSetChanged();
        }
    }
}
