/*
 * Runnable that handles the submit result on the creator activity, then clears the submitting flag
 * and hides the loading view.
 */
package selnotia.circle;

import android.view.View;

class CircleCreatorRefreshTask implements Runnable {

	final CircleCreatorActivity activity;

	CircleCreatorRefreshTask(CircleCreatorActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void run()
	{
		activity.handleSubmitResult();
		activity.submitting = false;
		activity.loadingView.setVisibility(View.GONE);

	}

}
