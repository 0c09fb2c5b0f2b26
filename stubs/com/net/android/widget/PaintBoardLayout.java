/*
 * Stand-in for com.net.android.widget.PaintBoardLayout (a finger-drawing board): strokes drawn on
 * the board are kept; "完成" renders them to a PNG, uploads it to the app's image upload address
 * (comm_up_img_url) and reports the upload's answer to the listener ("…：id"; false and the reason
 * when nothing was drawn or the upload fails); "清除" starts over.
 */
package com.net.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;

/**
 * The board child and the two buttons share one Path and Paint: touches on the board extend the
 * path and set the drawn flag, "清除" resets both, and finish() redraws the path onto a white bitmap
 * the size of the board (the screen's size before layout) and sends it Base64-encoded; with no
 * listener set, finish() does nothing.
 */
public class PaintBoardLayout extends LinearLayout {

	public interface OnPaintListener {
		void onPaintFinished(boolean bFlag, String msg);
	}

	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final BoardView board;
	private OnPaintListener listener;
	private boolean drawn = false;

	public PaintBoardLayout(Context context) {
		this(context, null);
	}

	public PaintBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
		board = new BoardView(context);
		addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		Button done = new Button(context);
		done.setText("完成");
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button clear = new Button(context);
		clear.setText("清除");
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				path.reset();
				drawn = false;
				board.invalidate();
			}
		});
		bar.addView(done, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(clear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPaintListener(OnPaintListener l) {
		listener = l;
	}

	void finish() {
		if (listener == null)
			return;
		if (!drawn) {
			listener.onPaintFinished(false, "nothing drawn");
			return;
		}
		int w = board.getWidth() > 0 ? board.getWidth() : getResources().getDisplayMetrics().widthPixels;
		int h = board.getHeight() > 0 ? board.getHeight() : getResources().getDisplayMetrics().heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		new HttpRequest(getContext()).request(selnotia.tourism.R.string.comm_up_img_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				listener.onPaintFinished(json.optBoolean("ret"), json.optString("msg"));
			}
		}, "data", android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP));
	}

	class BoardView extends View {
		BoardView(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(ev.getX(), ev.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(ev.getX(), ev.getY());
				drawn = true;
				invalidate();
				return true;
			}
			return super.onTouchEvent(ev);
		}
	}
}
