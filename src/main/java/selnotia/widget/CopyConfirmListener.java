/*
 * Positive-button handler of the copy confirmation dialog: it copies the text view's current text
 * to the system clipboard and logs what was copied.
 */
package selnotia.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import selnotia.util.Logger;

class CopyConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final CopyLongClickListener owner;

	CopyConfirmListener(CopyLongClickListener outer) {
		owner = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Looks up the clipboard service through the application context, using the android.text
		// ClipboardManager, whose setText takes the CharSequence directly.
		android.text.ClipboardManager cbm = (android.text.ClipboardManager) owner.textView.context
				.getApplicationContext().getSystemService(
						Context.CLIPBOARD_SERVICE);
		cbm.setText(owner.textView.getText());
		Logger.log(CommTextView.TAG, "复制内容："
				+ owner.textView.getText());
	}
}
