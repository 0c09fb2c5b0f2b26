/*
 * On each click runs the ThemeActivity's reset and then reload, in that order.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ThemeResetClickListener implements View.OnClickListener {
		final ThemeActivity activity;

		ThemeResetClickListener(ThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.reset();
			activity.reload();
		}
		
	}
