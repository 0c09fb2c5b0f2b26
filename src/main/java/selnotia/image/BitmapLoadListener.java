package selnotia.image;

/**
 * The name CircleInfoPopup gives BitmapCallback (its own inner class is called BitmapCallback).
 */
public interface BitmapLoadListener extends BitmapCallback {
}
