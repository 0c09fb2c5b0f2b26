/*
 * Broadcasts the huashuo_view_action intent with a toggle extra, the same broadcast TabColorClick
 * sends, so both clicks reach the same receivers.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class TitleToggleClick implements View.OnClickListener {

	final TitleLayout layout;

	TitleToggleClick(TitleLayout titlelayout) {
		layout = titlelayout;
	}

	public void onClick(View view) {
		Intent intent = new Intent(layout.context.getString(R.string.huashuo_view_action));
		intent.putExtra("toggle", "toggle");
		layout.context.sendBroadcast(intent);
	}
}
