/*
 * Shown after a registration, it offers to share the app through ShareSDK's OnekeyShare. share
 * builds a share with the app name as title, a fixed invitation text and the more-info link. It
 * passes the outcome to ShareActionListener and lets ShareContentCustomizer adjust the content per
 * platform.
 */
package selnotia.basic;

import android.content.Context;
import android.os.Bundle;

import cn.sharesdk.onekeyshare.OnekeyShare;
import selnotia.tourism.R;

/** Shown after a registration: offers to share the app; the outcome is told in a toast. */
public class UserRegistShareAppActivity extends SelnotiaBaseActivity {
	/**
	 * Set to this activity in onCreate.
	 */
	Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.user_regist_share_app);
		findViewById(R.id.share_app_share).setOnClickListener(new UserRegistShareAppClickListener(this));
		findViewById(R.id.share_app_skip).setOnClickListener(new UserRegistShareAppFinishListener(this));
		findViewById(R.id.share_app_back).setOnClickListener(new UserRegistShareAppFinishListenerTwo(this));
	}

	void share() {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getString(R.string.app_name));
		oks.setText("我注册了" + getString(R.string.app_name) + "，一起来玩吧");
		oks.setUrl(getString(R.string.more_info_url));
		oks.setCallback(new ShareActionListener(this));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(this));
		// Opens the share panel; nothing is sent until the user picks a platform.
		oks.show(this);
	}
}
