/*
 * Opens the share UI through CSShareLayout, using shareSource first and fallbackShareSource
 * otherwise, with the same title and content either way. When both sources are null, the click
 * does nothing.
 */
package selnotia.widget;

import android.view.View;

class TitleShareClick implements View.OnClickListener {

	final TitleLayout titlelayout;

	TitleShareClick(TitleLayout titlelayout) {
		this.titlelayout = titlelayout;
	}

	public void onClick(View view) {
		if (titlelayout.shareSource != null) {
			CSShareLayout.showShare(titlelayout.context, titlelayout.shareSource,
					titlelayout.shareTitle, titlelayout.shareContent);
		} else if (titlelayout.fallbackShareSource != null) {
			CSShareLayout.showShare(titlelayout.context, titlelayout.fallbackShareSource,
					titlelayout.shareTitle, titlelayout.shareContent);
		}
	}
}
