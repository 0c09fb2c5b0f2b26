/*
 * Click handler that opens a user's home page, choosing the screen by comparing the user's uid
 * with the device's own id, and passes uid, name and tx_id as extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserHomeActivity;
import selnotia.sns.FeedItem;

// Opens the own home page for the current user, otherwise the other user's home page
class UserHomeOpenListener implements View.OnClickListener {
    /**
     * Adapter that created this listener; its context field supplies the Context for the database
     * helper and for starting the activity.
     */
    final UserListAdapter context;
    final FeedItem user;

    UserHomeOpenListener(UserListAdapter context, FeedItem user) {
        this.context = context;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The comparison id is read from the system info table under ibg_udid on every click
        // rather than cached.
        String udid = new selnotia.storage.ShuijiDbHelper(context.context)
                .getSystemInfoValue("ibg_udid");
        Intent intent;
        if (user.uid.equals(udid)) {
            intent = new Intent(context.context, UserHomeActivity.class);
        } else {
            intent = new Intent(context.context, LbbsUserHomeActivity.class);
        }
        intent.putExtra("uid", user.uid);
        intent.putExtra("name", user.name);
        intent.putExtra("tx_id", user.txId);
        context.context.startActivity(intent);
    }
}
