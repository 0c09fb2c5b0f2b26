/*
 * Click listener that opens the ThemeActivity's options through showOptions.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ThemeOptionClickListener implements View.OnClickListener {
		final ThemeActivity activity;

		ThemeOptionClickListener(ThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.showOptions();
		}
		
	}
