/*
 * Click listener that broadcasts an intent whose action is the huashuo_view_action string
 * resource, with a toggle extra, to whatever receivers handle that action.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class TabColorClick implements View.OnClickListener {

	final TabColorLayout layout;

	TabColorClick(TabColorLayout tabcolorlayout) {
		layout = tabcolorlayout;
	}

	public void onClick(View view) {
		Intent intent = new Intent(layout.context.getString(R.string.huashuo_view_action));
		intent.putExtra("toggle", "toggle");
		layout.context.sendBroadcast(intent);
	}
}
