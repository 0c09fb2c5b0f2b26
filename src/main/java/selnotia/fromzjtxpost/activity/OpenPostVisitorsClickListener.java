/*
 * Opens LbbsPostVisitorsActivity for the ThemeActivity's current post, passing its id and subject
 * as the "post_id" and "subject" extras.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsPostVisitorsActivity;

class OpenPostVisitorsClickListener implements View.OnClickListener {
		final ThemeActivity activity;

		OpenPostVisitorsClickListener(ThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(activity, LbbsPostVisitorsActivity.class);
			
			// activity.post must be loaded before a click, or reading its id throws.
			intent.putExtra("post_id", activity.post.id);
			intent.putExtra("subject", activity.post.subject);
			
			activity.startActivity(intent);
		}
		
	}
