package selnotia.sns;

import selnotia.cs.ImageHelperHolder;
import selnotia.widget.ImageUploadWidget.ImageUploadCallback;

class UserMsgImageUploadListener implements ImageUploadCallback {
	final UserMsgActivity activity;

	UserMsgImageUploadListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploaded(boolean ok, String mlc, String url) {
		if (ok) {
			// The returned url is resolved before sending; a failed upload sends nothing.
			url = ImageHelperHolder.imageHelper.resolve(url);
			activity.sendMessage(url);
		}
	}
}
