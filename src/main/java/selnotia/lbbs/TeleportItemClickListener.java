/*
 * Handles taps on the portal list. It resolves the tapped item's link into a CsPage and starts
 * that page's intent. A short toast appears when the link cannot be resolved or the page gives no
 * intent.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import selnotia.cs.CsPage;
import selnotia.cs.ImageHelperHolder;
import selnotia.sns.FeedItem;

class TeleportItemClickListener implements AdapterView.OnItemClickListener {

	final LbbsMainCardListActivity activity;

	TeleportItemClickListener(LbbsMainCardListActivity activity) {this.activity = activity;}

	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		FeedItem item;

		item = null;
		// pos indexes portalList directly; when the list is null, nothing happens.
		if (activity.portalList != null) {
			item = activity.portalList.get(pos);
		}

		if (item != null) {
			// The image helper holder is set up from the activity on first use.
			if (ImageHelperHolder.instance == null) {
				ImageHelperHolder.init(activity);
			}

			// Newlines become the two characters backslash and n before resolving, and a null link
			// becomes an empty string. This rewrites the item's own link field.
			item.link = item.link != null ? 
						item.link.replace("\n", "\\n") : "";

			CsPage p = 
				ImageHelperHolder.instance.resolve(activity.portalContext, item.link);

			if (p == null) {
				Toast.makeText(activity,
						"未知的传送门", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = p.buildIntent();
				if (intent != null) {
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, 
						"无法打开传送门", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
}
