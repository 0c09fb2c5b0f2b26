/*
 * Builds the card-list views and prepares the default and attention drawables that the activity
 * keeps.
 */
package selnotia.lbbs;

import selnotia.image.BitmapDrawableWrapper;
import selnotia.tourism.R;
import selnotia.util.ImageUtil;

class CardListInitRunnable implements Runnable {

	final LbbsMainCardListActivity activity;

	CardListInitRunnable(LbbsMainCardListActivity activity) { this.activity = activity; }

	public void run() {
		activity.initViews();


		// The default icon is scaled to iconSize once and then wrapped as defaultIconDrawable, so
		// both fields use the same scaled bitmap.
		activity.imageManager.defaultIcon =
		ImageUtil.scale(activity.imageManager.getBitmap(R.drawable.dgc_default_100), activity.imageManager.iconSize);

		activity.defaultIconDrawable =
			new BitmapDrawableWrapper(activity.imageManager.defaultIcon);
		activity.attentionDrawable =
			new BitmapDrawableWrapper(activity.imageManager.getBitmap(R.drawable.attention_usually));

	}
}
