/*
 * Builds an emoji bar from its own layout and passes every tap to a listener object built with
 * this view: grid item clicks, the open, close and send buttons, and the back key. Chosen emoji go
 * to an EmojiLogListener until setEmojiInputListener replaces it, and setSendListener supplies
 * what send runs. initPages needs emojiTitles filled first, and setVisible shows or hides the
 * panel.
 */
package com.cyvara;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import selnotia.tourism.R;
import selnotia.widget.EmojiInputLayout;

/**
 * Emoji bar of the posting screens: an open and a send button over an inline emoji panel.
 */
public class PostedEmojiInputLayout extends LinearLayout {

	public static String TAG = "PostedEmojiInputLayout-TAG";

	public interface EmojiInputListener {
		void onEmojiSelected(String emoji);
	}

	public interface SendListener {
		void send();
	}

	Context context;
	String[] emojiTitles;
	EmojiInputListener inputListener;
	SendListener sendListener;
	private View panel;
	private GridView grid;

	public PostedEmojiInputLayout(Context context) {
		this(context, null);
	}

	public PostedEmojiInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputListener = new EmojiLogListener(this);
		LayoutInflater.from(context).inflate(R.layout.posted_emoji_input_layout, this, true);
		panel = findViewById(R.id.emoji_panel);
		grid = (GridView) findViewById(R.id.emoji_grid);
		grid.setOnItemClickListener(new EmojiItemClickListener(this));
		findViewById(R.id.emoji_open).setOnClickListener(new EmojiPanelOpenListener(this));
		findViewById(R.id.emoji_close).setOnClickListener(new EmojiCloseClickListener(this));
		findViewById(R.id.emoji_send).setOnClickListener(new EmojiSendClickListener(this));
		// Focusable in touch mode so that once setVisible(true) requests focus, key presses reach
		// the key listener set on this view.
		setFocusableInTouchMode(true);
		setOnKeyListener(new EmojiBackKeyListener(this));
	}

	public void setEmojiInputListener(EmojiInputListener listener) {
		inputListener = listener;
	}

	public void setSendListener(SendListener listener) {
		sendListener = listener;
	}

	/** Fills the grid with the emoji images, one per title (EmojiInputLayout.emojiResIds order). */
	void initPages() {
		// Only as many cells as there are both titles and images, e.g. 40 titles and 32 images
		// give 32 cells, so emojiResIds[position] stays in range.
		int n = Math.min(emojiTitles.length, EmojiInputLayout.emojiResIds.length);
		grid.setAdapter(new ArrayAdapter<String>(context, 0, java.util.Arrays.copyOf(emojiTitles, n)) {
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled ImageView is reused; the resource id 0 given to the adapter is never
				// inflated, because this method builds every cell itself.
				ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
				iv.setImageResource(EmojiInputLayout.emojiResIds[position]);
				return iv;
			}
		});
	}

	void setVisible(boolean visible) {
		panel.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible)
			requestFocus();
	}
}
