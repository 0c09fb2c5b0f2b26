/*
 * Inflates the simple title bar into itself and keeps its title text, back button and operation
 * image button, wiring only the back button here. Both buttons start hidden; the host shows them
 * with showButtons and gives the operation button its listener and icon with setOPListener and
 * setOPDrawable.
 */
package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.tourism.R;

/**
 * Title bar with a back button (finishes the host activity), the title and one operation button.
 */
public class TitleSimpleLayout extends LinearLayout {

	Context context = null;
	TextView titleView = null;
	View backButton = null;
	ImageView opButton = null;

	public TitleSimpleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.title_simple_layout, this, true);
		titleView = (TextView) findViewById(R.id.title_text);
		backButton = findViewById(R.id.title_back_btn);
		opButton = (ImageView) findViewById(R.id.title_op_btn);
		backButton.setOnClickListener(new SimpleTitleBackClick(this));
		// Both stay hidden until the host asks, so a screen that never calls showButtons shows
		// only the title.
		showButtons(false, false);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setOPListener(View.OnClickListener listener) {
		opButton.setOnClickListener(listener);
	}

	public void setOPDrawable(int resId) {
		opButton.setImageResource(resId);
	}

	public void showButtons(boolean back, boolean op) {
		// INVISIBLE rather than GONE keeps each button's space in the row, so hiding one does not
		// move the others.
		backButton.setVisibility(back ? View.VISIBLE : View.INVISIBLE);
		opButton.setVisibility(op ? View.VISIBLE : View.INVISIBLE);
	}
}
