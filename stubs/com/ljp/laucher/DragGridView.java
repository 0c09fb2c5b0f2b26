// Stands in for the drag-grid launcher library's DragGridView: a GridView taking messages
// from its cells; message 5 removes the cell at AppConfig.removePosition.
package com.ljp.laucher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.GridView;

import com.ljp.laucher.util.AppConfig;

public class DragGridView extends GridView {

	public interface OnItemRemoveListener {
		void onItemRemove(int position);
	}

	OnItemRemoveListener removeListener;

	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 5 && removeListener != null && AppConfig.removePosition >= 0) {
				removeListener.onItemRemove(AppConfig.removePosition);
				AppConfig.removePosition = -1;
			}
		}
	};

	public DragGridView(Context context) {
		super(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemRemoveListener(OnItemRemoveListener l) {
		removeListener = l;
	}

	/** Queues message what with argument arg for the grid. */
	public void sendMessage(int what, int arg) {
		handler.sendMessage(handler.obtainMessage(what, arg, 0));
	}
}
