/*
 * On click, copies the search input into the activity's keyword field and then searches with it,
 * so keyword holds the last term.
 */
package selnotia.circle;

import android.view.View;

class CircleUsersSearchClickListener implements
		android.view.View.OnClickListener {

	final CircleUsersActivity activity;

	CircleUsersSearchClickListener(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.searchInput.getText().toString();
		activity.search(activity.keyword);

	}

}
