/*
 * Builds a password-help message containing the activity's uid and opens an SMS composer through
 * ACTION_SENDTO with that text as sms_body. The user still has to send it.
 */
package selnotia.basic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
	final UserFindPwdActivity activity;
	SendSmsClickListener(UserFindPwdActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		String mess = "管理员，我的帐号密码丢失，帐号ID:" + activity.uid + "，请帮忙改密";
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", "10000000000", null));
		intent.putExtra("sms_body", mess);
		activity.startActivity(intent);
	}

}
