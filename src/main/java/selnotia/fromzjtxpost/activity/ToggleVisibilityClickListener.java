/*
 * Opens or closes toggleLayout, keeping the open flag as a Boolean in the toggle button's tag and
 * swapping the button's drawable to match.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.tourism.R;

class ToggleVisibilityClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		ToggleVisibilityClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			// The tag must hold a Boolean before the first click; a null tag makes the unboxing
			// throw.
			boolean isOpen = (Boolean) activity.toggleButton.getTag();

			if (isOpen == false) {
				activity.toggleLayout.setVisibility(View.VISIBLE);

				activity.toggleButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.posted_kj2));
			} else {

				activity.toggleLayout.setVisibility(View.GONE);

				activity.toggleButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.posted_kj));
			}

			// Storing the inverse makes the next click take the other branch.
			activity.toggleButton.setTag(!isOpen);
		}
	}
