/*
 * On click, stores the activity's ordered params and the activity itself in PostSession statics,
 * then asks the activity to submit photos with the cut string fixed at construction.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.fromzjtxpost.PostSession;

class AddPhotosClickListener implements View.OnClickListener {
		final AddPhotosNewActivity activity;
		final String cutString;

		AddPhotosClickListener(AddPhotosNewActivity activity, String cutString) {
			this.activity = activity;
			this.cutString = cutString;
		}

		@Override
		public void onClick(View arg0) {
			PostSession.orderedParams = activity.orderedParams;

			// The activity is published before submitPhotos runs, so PostSession.addPhotosActivity
			// already points at it during submission.
			PostSession.addPhotosActivity = activity;
			activity.submitPhotos(PostSession.orderedParams, cutString);
		}
	}
