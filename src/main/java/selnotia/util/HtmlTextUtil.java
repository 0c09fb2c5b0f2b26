package selnotia.util;

/**
 * Coloured tags put in front of post subjects (the text goes through Html.fromHtml).
 */
public class HtmlTextUtil {

	static final String[] LABELS = { "", "精", "热", "荐" };

	/** The post's label as a tag: 1 精, 2 热, 3 荐; any other value gives no tag. */
	public static String labelPrefix(int label) {
		if (label <= 0 || label >= LABELS.length)
			return "";
		return "<font color=#ff6600>[" + LABELS[label] + "]</font>";
	}

	/** "[置顶]" for a post pinned to the top (topFlag above 0), else nothing. */
	public static String buildTagHtml(int topFlag) {
		return topFlag > 0 ? "<font color=#ff6600>[置顶]</font>" : "";
	}
}
