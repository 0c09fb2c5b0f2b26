package com.eltevio.dgc.widget.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selnotia.tourism.R;

/**
 * Confirmation dialog: a message, "取消" (closes it) and "确定" (runs the caller's listener, which
 * closes the dialog itself through getDialog()).
 */
public class CustomDialog {

	private final Dialog dialog;

	public CustomDialog(Context context, String message) {
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.custom_dialog);
		((TextView) dialog.findViewById(R.id.custom_dialog_msg)).setText(message);
		dialog.findViewById(R.id.custom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void setConfirmListener(View.OnClickListener listener) {
		dialog.findViewById(R.id.custom_dialog_ok).setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public Dialog getDialog() {
		return dialog;
	}
}
