/*
 * Opens the theme author's home page with themeInfo's uid, name and txId as extras. Each click is
 * logged first. With no theme info or no author uid yet, it returns without opening anything.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.util.Logger;

class UserPageClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    UserPageClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.info(activity.tag, "into userPageListener - onclick");
        if (activity.themeInfo == null || activity.themeInfo.uid == null) {
            return;
        }
        Intent intent = new Intent(activity, LbbsUserHomeActivity.class);
        intent.putExtra("uid", activity.themeInfo.uid);
        intent.putExtra("name", activity.themeInfo.name);
        intent.putExtra("tx_id", activity.themeInfo.txId);
        activity.startActivity(intent);
    }
}
