/*
 * Upload callback that acts only on success: it resolves the returned url through the shared image
 * helper and sends the result as a chat message. A failed upload does nothing.
 */
package selnotia.sns;

import selnotia.cs.ImageHelperHolder;
import selnotia.widget.ImageUploadWidget.ImageUploadListener;

class UserMsgImageUploadListener implements ImageUploadListener {
	final UserMsgActivity activity;

	UserMsgImageUploadListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadLogged(boolean ok, String mlc, String url) {
		if (ok) {
			url = ImageHelperHolder.imageHelper.resolve(url);
			activity.sendMessage(url);
		}
	}
}
