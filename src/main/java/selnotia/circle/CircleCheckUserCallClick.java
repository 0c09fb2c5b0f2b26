/*
 * Click listener that dials the stored phone number by starting an ACTION_CALL intent on a "tel:"
 * URI. Any exception from building or starting the intent is caught and reported with a long toast
 * instead of propagating to the click handler.
 */
package selnotia.circle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CircleCheckUserCallClick implements View.OnClickListener {

	final CircleCheckUserActivity activity;
	final String phone;

	CircleCheckUserCallClick(CircleCheckUserActivity _a, String _p)
	{
		this.activity = _a;
		this.phone = _p;
	}

	@Override
	public void onClick(View v) {

		try{
			Uri uri = Uri.parse("tel:" + this.phone);
			Intent call = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(call);
		}
		catch(Exception ec)
		{
			Toast.makeText(activity, "您限制了拨打电话的权限！", Toast.LENGTH_LONG).show();
		}

	}
}
