/*
 * Keeps the current factor in scale; every change goes through setZoom, which clamps it and
 * applies it to both axes.
 */
package selnotia.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView whose picture is scaled about its centre, between 0.4 and 4 times.
 */
public class ZoomImageView extends ImageView {

	double scale = 1.0;

	public ZoomImageView(Context context) {
		super(context);
	}

	public void setBigger(double step) {
		setZoom(scale + step);
	}

	public void setSmaller(double step) {
		setZoom(scale - step);
	}

	public void zoomIn() {
		setBigger(0.3);
	}

	public void zoomOut() {
		setSmaller(0.3);
	}

	public void resetZoom() {
		setZoom(1.0);
	}

	void setZoom(double s) {
		// Clamped to 0.4..4: from 3.9, zoomIn gives 4.2, which is stored as 4.0.
		scale = Math.max(0.4, Math.min(4.0, s));
		setScaleX((float) scale);
		setScaleY((float) scale);
	}
}
