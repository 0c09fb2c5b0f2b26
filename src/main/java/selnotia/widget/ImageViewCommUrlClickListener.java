/*
 * On click, opens an image list dialog on the comm's context that shows the stored url, starting
 * at index zero.
 */
package selnotia.widget;

import android.view.View;

import selnotia.tourism.R;

class ImageViewCommUrlClickListener implements View.OnClickListener {
	final String url;
	final ImageViewComm comm;

	ImageViewCommUrlClickListener(ImageViewComm comm, String url) {
		this.comm = comm;
		this.url = url;
	}

	public void onClick(View view) {
		// showImageList takes an array, so the one url is wrapped in a one-element array.
		String urls[] = new String[1];
		urls[0] = url;
		(new ImageListDialog(comm.context, R.style.CustomProgressDialog))
				.showImageList(urls, 0);
	}
}
