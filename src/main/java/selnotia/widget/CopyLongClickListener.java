/*
 * On a long press of the text view, shows a copy or cancel confirmation dialog. Choosing copy runs
 * CopyConfirmListener, while cancel only closes the dialog.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener {
	final CommTextView textView;

	CopyLongClickListener(CommTextView view) {
		textView = view;
	}

	@Override
	public boolean onLongClick(View arg0) {
		final AlertDialog ad = new AlertDialog.Builder(textView.context)
				.setMessage("是否复制该内容？")
				.setPositiveButton("复制", new CopyConfirmListener(this))
				.setNegativeButton("取消", null).create();
		ad.show();
		// Returning true consumes the long press.
		return true;
	}
}
