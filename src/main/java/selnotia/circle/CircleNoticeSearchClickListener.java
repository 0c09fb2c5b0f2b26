/*
 * On click, copies the input text into the activity's keyword field and then searches with it, so
 * keyword keeps the last search term.
 */
package selnotia.circle;

import android.view.View;

class CircleNoticeSearchClickListener implements
		android.view.View.OnClickListener {

	final CircleNoticeActivity activity;

	CircleNoticeSearchClickListener(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.inputView.getText().toString();
		activity.search(activity.keyword);
	}

}
