package selnotia.cs;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The image tags of post and message text: "[img:ID]" stands for an uploaded image (an id, an
 * address or a file path), and the tag's ImageSpan carries ID as its source. Links to a user's
 * home are written buildLinkPrefix("u") + name + "(uid,txId)".
 */
public class ImageHelper {
	public static String tag = "ImageHelper-TAG";

	Context context = null;

	public ImageHelper(Context context) {
		this.context = context;
	}

	public static String buildImageTag(String id) {
		return "[img:" + id + "]";
	}

	/**
	 * An upload's message ends with the image id after the last full-width colon, as in
	 * "ok：123"; a message without one is the id itself.
	 */
	public static String extractImageId(String msg) {
		return msg.substring(msg.lastIndexOf("：") + 1).trim();
	}

	public static String toImageTag(String msg) {
		return buildImageTag(extractImageId(msg));
	}

	public static String buildLinkPrefix(String b) {
		return "#" + b + "#";
	}

	/**
	 * The text a message carries for an uploaded image.
	 */
	public String resolve(String url) {
		return buildImageTag(url);
	}

	/**
	 * The index in ids of the image under the view's selection (a tapped span is selected), else
	 * that of selectedId; -1 when neither is there.
	 */
	public int findClickedIndex(TextView view, ArrayList<String> ids, int selectedId) {
		CharSequence text = view.getText();
		int pos = view.getSelectionStart();
		if (text instanceof Spanned && pos >= 0) {
			for (ImageSpan span : ((Spanned) text).getSpans(pos, pos, ImageSpan.class)) {
				int i = ids.indexOf(span.getSource());
				if (i >= 0) {
					return i;
				}
			}
		}
		return ids.indexOf(String.valueOf(selectedId));
	}
}
