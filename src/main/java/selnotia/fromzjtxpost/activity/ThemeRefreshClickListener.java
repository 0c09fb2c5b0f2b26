/*
 * Click listener that calls the ThemeActivity's refresh on every tap.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ThemeRefreshClickListener implements View.OnClickListener {
		final ThemeActivity activity;

		ThemeRefreshClickListener(ThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.refresh();
		}
		
	}
