/*
 * A dialog holding an AudioRecordLayout and a clear button for one AudioTextRecord. Recording
 * events go to AudioRecordListener. The clear button asks for confirmation before
 * ClearRecordClickListener acts. Key events go to BackKeyListener.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import selnotia.fromzjtxpost.AudioRecordLayout;

/**
 * The voice part of an AudioTextRecord, in a dialog: a record button, and a button that clears
 * the clip after asking.
 */
public class RecordPanel extends Dialog {

	final AudioTextRecord record;
	final AudioRecordLayout recordLayout;
	final Button clearButton;

	public RecordPanel(AudioTextRecord record) {
		super(record.getContext());
		this.record = record;
		setTitle("录音");
		LinearLayout content = new LinearLayout(record.getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		recordLayout = new AudioRecordLayout(record.getContext());
		recordLayout.setRecordListener(new AudioRecordListener(record));
		// The record's udid and type joined by an underscore name the clip; e.g. udid u1 and type
		// 2 give u1_2.
		recordLayout.setRecordInfo(record.udid + "_" + record.type, null, null);
		content.addView(recordLayout);
		clearButton = new Button(record.getContext());
		clearButton.setText("清除录音");
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel only closes the question; only the positive button clears the clip.
				new AlertDialog.Builder(getContext()).setMessage("确定清除录音吗？")
						.setPositiveButton("清除", new ClearRecordClickListener(RecordPanel.this))
						.setNegativeButton("取消", null).show();
			}
		});
		content.addView(clearButton);
		setContentView(content);
		setOnKeyListener(new BackKeyListener(record));
	}
}
