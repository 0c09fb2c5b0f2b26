/*
 * Shows a dialog for an unknown portal. Its only button, in slot 1, is an upgrade button handled
 * by UpgradeClickListener.
 */
package selnotia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import selnotia.cs.PortalInfo;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;

public class UnknownPortalPopup {

	public static String TAG = "CSUnkownPopWin-TAG";

	Context    context  = null;
	PortalInfo portalInfo = null;

	ShuijiDbHelper   helper   = null;

	public UnknownPortalPopup(Context i, PortalInfo i2){
		context = i;
		portalInfo = i2;
	}

	/**
	 * Each call inflates a fresh cs_unkown layout and builds a new dialog rather than reusing an
	 * earlier one.
	 */
	public void showUpgradeDialog(){

		LayoutInflater inflater = LayoutInflater.from(context);  
		View rootView = inflater.inflate(R.layout.cs_unkown, null);

		MyAlertDialog mBuilder = MyAlertDialog.create(context);

		mBuilder
			.setTitle("未知的传送门")
			.setCustomView(rootView)
			.setButtonWithText("升级应用", 1, new UpgradeClickListener(this))
			.show();

	}
}
