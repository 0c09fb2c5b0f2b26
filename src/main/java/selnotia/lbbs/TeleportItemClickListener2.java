/*
 * Handles taps on the user home's portal feed list. It takes the FeedItem at the tapped position
 * and resolves its cs string to a CsPage through the shared ImageHelperHolder helper. It then
 * starts the Intent that page builds. An unknown portal, or a page that cannot build an intent,
 * shows a short toast instead.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import selnotia.cs.CsPage;
import selnotia.cs.ImageHelperHolder;
import selnotia.sns.FeedItem;

class TeleportItemClickListener2 implements AdapterView.OnItemClickListener {
    final LbbsUserHomeActivity activity;

    TeleportItemClickListener2(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.portalFeeds != null) {
            // The list position is used directly as the index into portalFeeds, with no header
            // offset.
            FeedItem feed = this.activity.portalFeeds.get(position);
            if (feed != null) {
                // The shared helper is created lazily, so it must exist before findPage is called
                // below.
                if (ImageHelperHolder.helper == null) {
                    ImageHelperHolder.init(this.activity);
                }
                // newlines are stored escaped before the portal is looked up
                feed.cs = feed.cs != null ? feed.cs.replace("\n", "\\n") : "";
                CsPage page = ImageHelperHolder.helper.findPage(this.activity.csOwner, feed.cs);
                // A null page means this cs value matched nothing for the activity's csOwner, so
                // the tap ends with a toast.
                if (page == null) {
                    Toast.makeText(this.activity, "未知的传送门", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = page.buildIntent();
                if (intent != null) {
                    this.activity.startActivity(intent);
                } else {
                    Toast.makeText(this.activity, "无法打开传送门", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
