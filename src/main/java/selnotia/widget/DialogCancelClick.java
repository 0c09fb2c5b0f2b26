/*
 * Click listener that closes the given SystemTipsDialog through its dismissDialog method.
 */
package selnotia.widget;

import android.view.View;

class DialogCancelClick implements View.OnClickListener{
	
	final SystemTipsDialog dialog;
	
	DialogCancelClick(SystemTipsDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismissDialog();
	}

}
