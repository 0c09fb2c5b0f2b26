/*
 * Click listener that hands every tap straight to the posting activity's performAction and ignores
 * the tapped view.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

	class ActionClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		ActionClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.performAction();
		}
	}
