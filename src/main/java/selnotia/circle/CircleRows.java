package selnotia.circle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The circle lists' shared pieces: a text row with its avatar, and a button of a row's menu. */
final class CircleRows {
	private CircleRows() {
	}

	/** One text row per entry of rows, with the avatar at the same position (if loaded) on its left. */
	static ArrayAdapter<String> avatarAdapter(Context context, List<String> rows, final List<Drawable> avatars) {
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setCompoundDrawablesWithIntrinsicBounds(position < avatars.size() ? avatars.get(position) : null, null, null, null);
				return row;
			}
		};
	}

	/** Adds a button with text and listener to the menu box. */
	static Button button(LinearLayout box, String text, View.OnClickListener l) {
		Button b = new Button(box.getContext());
		b.setText(text);
		b.setOnClickListener(l);
		box.addView(b);
		return b;
	}
}
