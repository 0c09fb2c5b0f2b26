package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Coloured tab strip; a tap on it sends the view-toggle broadcast.
 */
public class TabColorLayout extends LinearLayout {

	Context context = null;

	public TabColorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnClickListener(new TabColorClick(this));
	}
}
