/*
 * Retry button handler that calls resetPage before loadData, so the reload starts from a reset
 * page.
 */
package selnotia.sns;

import android.view.View;

class UserListRetryListener implements View.OnClickListener {
    final UserListActivity activity;

    UserListRetryListener(UserListActivity activity){
	this.activity = activity;
    }

    @Override
    public void onClick(View v){
	activity.resetPage();
	activity.loadData();
    } 
}
