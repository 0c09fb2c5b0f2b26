/*
 * An emoji picker bar whose open button is handled by EmojiOpenClickListener. Its popup grid shows
 * emojiResIds matched to emojiTitles by index, and the popup's list button leads to a dialog of
 * the same titles. A pick from the dialog closes the popup and hands "[title]" to mListener, which
 * starts as an EmojiSelectionListener and can be replaced with setEmojiListener. initAudioPopWin
 * builds the popup and dialog; showPopWin does nothing before that.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import selnotia.tourism.R;

/**
 * Emoji button: opens a popup grid of emoji; a picked emoji goes to the listener as "[title]".
 */
public class EmojiInputLayout extends LinearLayout {

	public static String tag = "EmojiInputLayout-TAG";

	/** Paired by index with R.array.emoji_titles (see EmojiParser). */
	public static int[] emojiResIds = { R.drawable.emoji_smile, R.drawable.emoji_laugh, R.drawable.emoji_cry,
			R.drawable.emoji_angry, R.drawable.emoji_love, R.drawable.emoji_wink };

	public interface EmojiSelectListener {
		void onEmojiSelected(String emoji);
	}

	public Context context;
	public String[] emojiTitles;
	EmojiSelectListener mListener;
	Dialog emojiDialog;
	PopupWindow popWin;

	public EmojiInputLayout(Context context) {
		this(context, null);
	}

	public EmojiInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// A default listener is set from the start, so a pick made before setEmojiListener still
		// has a receiver.
		mListener = new EmojiSelectionListener(this);
		LayoutInflater.from(context).inflate(R.layout.emoji_input_layout, this, true);
		findViewById(R.id.emoji_open).setOnClickListener(new EmojiOpenClickListener(this));
	}

	public void setEmojiListener(EmojiSelectListener listener) {
		mListener = listener;
	}

	/** Builds the popup (grid, close and list buttons, back key) and the list dialog once. */
	public void initAudioPopWin() {
		// Later calls return at once, so the views, listeners and dialog are made only one time.
		if (popWin != null)
			return;
		View content = LayoutInflater.from(context).inflate(R.layout.emoji_popwin, null);
		GridView grid = (GridView) content.findViewById(R.id.emoji_grid);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				// emojiTitles must be set before the grid is drawn. The shorter array sets the
				// cell count, so 8 titles with the 6 images give 6 cells.
				return Math.min(emojiTitles.length, emojiResIds.length);
			}

			public Object getItem(int position) {
				return emojiTitles[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell only when it is an ImageView.
				ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
				iv.setImageResource(emojiResIds[position]);
				return iv;
			}
		});
		grid.setOnItemClickListener(new EmojiItemClickListener(this));
		content.findViewById(R.id.emoji_close).setOnClickListener(new EmojiCloseClickListener(this));
		content.findViewById(R.id.emoji_list).setOnClickListener(new EmojiDialogClickListener(this));
		content.setOnKeyListener(new EmojiBackKeyListener(this));
		// Made focusable, so the popup receives the key events that the content's back-key
		// listener handles.
		popWin = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		emojiDialog = new AlertDialog.Builder(context).setItems(emojiTitles, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showPopWin(false);
				// Item which of the dialog is emojiTitles[which]: picking item 2 closes the popup,
				// then sends "[" + emojiTitles[2] + "]".
				mListener.onEmojiSelected("[" + emojiTitles[which] + "]");
			}
		}).create();
	}

	public void showPopWin(boolean show) {
		if (popWin == null)
			return;
		if (show) {
			popWin.showAtLocation(this, Gravity.BOTTOM, 0, 0);
			// Focusing the content lets its key listener see the back key while the popup shows.
			popWin.getContentView().requestFocus();
		} else {
			popWin.dismiss();
		}
	}
}
