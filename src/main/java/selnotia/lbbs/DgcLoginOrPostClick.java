/*
 * Handles the post button. When isLoginPhoneSameAsUdid reports false, the user is sent to the
 * login screen with a slide animation; otherwise the posting screen opens through the activity's
 * createIntent.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.cyvara.PostedActivity;

import selnotia.basic.UserLoginActivity;
import selnotia.tourism.R;

class DgcLoginOrPostClick implements View.OnClickListener {
	final DGCLbbsMainActivity activity;

	DgcLoginOrPostClick(DGCLbbsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.isLoginPhoneSameAsUdid()) {
			Intent it = new Intent(activity, UserLoginActivity.class);
			activity.startActivity(it);

			// overridePendingTransition must follow startActivity to apply to that transition.
			activity.overridePendingTransition(R.anim.s_left_out,
					R.anim.s_right_in);
		} else {
			activity.startActivity(activity.createIntent(PostedActivity.class));
		}
	}
}
