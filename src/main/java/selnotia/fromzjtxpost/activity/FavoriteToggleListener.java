/*
 * Adds the current theme to the pindao list or removes it from that list. It builds a huashuo_pd
 * channel entry and changes the cache. If the change succeeds, it flips the favorited flag, backs
 * the list up, broadcasts a refresh and reports the new state.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

import java.util.ArrayList;

class FavoriteToggleListener implements View.OnClickListener {
    final ThemeActivity activity;

    FavoriteToggleListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean ok;
        PindaoChannel channel = new PindaoChannel();
        channel.id = activity.themeId;
        channel.imgId = activity.themeInfo.imgId;
        channel.kind = "huashuo_pd";
        channel.title = activity.kind;

        // The flag is read from the cache on every click, and a position of 0 or more means the
        // theme is already listed.
        activity.favorited = activity.pindaoCache.findPosition(activity.themeId, "huashuo_pd") >= 0;
        if (!activity.favorited) {
            ok = activity.pindaoCache.addItem(channel);
        } else {
            ok = activity.pindaoCache.removeItem(channel);
        }
        if (ok) {
            activity.pindaoCache.onLoaded((ArrayList) null);
        }
        if (ok) {
            // The flag flips only after the add or remove succeeded. A failed change leaves it as
            // the cache showed it.
            activity.favorited = activity.favorited ? false : true;
            activity.pindaoCache.backupToNetwork();

            Context context = activity.getApplicationContext();
            String action = context.getResources().getString(R.string.pindao_list_need_refresh);
            Intent intent = new Intent(action);
            intent.putExtra("op", "refresh");
            activity.sendBroadcast(intent);
            activity.onFavoriteChanged(activity.favorited);
        }
    }
}
