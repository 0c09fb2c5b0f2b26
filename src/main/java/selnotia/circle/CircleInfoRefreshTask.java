/*
 * Runnable that redraws the circle info view, then clears the loading flag and hides the loading
 * view.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoRefreshTask implements Runnable{

	final CircleInfoActivity activity;

	CircleInfoRefreshTask(CircleInfoActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void run()
	{

		activity.updateInfoView();
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
	}

}
