/*
 * Shows post and message text and changes it in place with spans. format() wraps each phone number
 * in a CsPhoneSpan and turns on link movement so the spans take taps. markGood() puts a red mark
 * in front of the text. loadContent() puts each image tag's bitmap over the tag, at once from the
 * loader's cache or later through ContentImageCallback. Each step wraps the current text in a new
 * SpannableStringBuilder, which carries over spans already set, so the steps can be combined.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import selnotia.cs.CsPhoneSpan;
import selnotia.cs.ImageHelper;
import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.image.ImageLoader2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView for post and message text: a long press offers to copy it, format() makes phone
 * numbers dial, loadContent() shows the images that "[img:ID]" tags name, and markGood() puts the
 * good-post mark before the text when that mark is switched on.
 */
public class CommTextView extends TextView {

	public static String TAG = "CommTextView-TAG";

	/**
	 * Matches 11-digit mobile numbers whose second digit is 3 to 9, such as 13812345678. It also
	 * matches a 0-led area code of 3 or 4 digits in all, a dash and 7 or 8 digits, such as
	 * 010-12345678.
	 */
	static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-\\d{7,8}");
	/**
	 * Group 1 is the id between "[img:" and "]", so "[img:42]" gives "42". The id may hold any
	 * character except "]".
	 */
	static final Pattern IMAGE = Pattern.compile("\\[img:([^\\]]+)\\]");

	Context context = null;
	boolean directVisitCS = false;
	boolean imgGoodShow = false;
	ImageLoader imageLoader = null;

	public CommTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Read from the XML attributes with no namespace; it is false when the view is built
		// without attributes.
		directVisitCS = attrs != null && attrs.getAttributeBooleanValue(null, "directVisitCS", false);
		setOnLongClickListener(new CopyLongClickListener(this));
	}

	public boolean getDirectVisitCS() {
		return directVisitCS;
	}

	public void setImgGoodShow(boolean show) {
		imgGoodShow = show;
	}

	public void markGood() {
		if (!imgGoodShow)
			return;
		SpannableStringBuilder text = new SpannableStringBuilder("[精]");
		// The span covers indexes 0 to 3, exactly the three characters of "[精]", so the appended
		// text keeps its own color.
		text.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text.append(getText()));
	}

	public void format() {
		SpannableStringBuilder text = new SpannableStringBuilder(getText());
		ImageHelper helper = new ImageHelper(context);
		Matcher m = PHONE.matcher(text);
		// Each match gets its own span over its exact range; the characters of the text are left
		// as they are.
		while (m.find())
			text.setSpan(new CsPhoneSpan(helper, m.group(), this), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void loadContent() {
		if (imageLoader == null)
			imageLoader = new ImageLoader2(context);
		// Matching runs over the text as it was. showImage only adds spans and never changes the
		// characters, so the offsets of later matches still line up.
		Matcher m = IMAGE.matcher(getText());
		while (m.find()) {
			String id = m.group(1);
			Bitmap cached = imageLoader.getCachedBitmap(id);
			if (cached != null)
				showImage(m.group(), m.start(), cached);
			else
				imageLoader.load(id, new ContentImageCallback(m.group(), m.start()));
		}
	}

	/** Puts the image over its tag, if the text still holds the tag at that place. */
	void showImage(String tag, int start, Bitmap bitmap) {
		CharSequence current = getText();
		int end = start + tag.length();
		// The tag is checked again because a late load may find the text replaced. A null bitmap,
		// or a tag no longer at start, leaves the text unchanged.
		if (bitmap == null || end > current.length() || !tag.equals(current.subSequence(start, end).toString()))
			return;
		SpannableStringBuilder text = new SpannableStringBuilder(current);
		text.setSpan(new ImageSpan(context, bitmap), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text);
	}

	/**
	 * Keeps the tag and its offset from the time of the request, so the loaded image lands on that
	 * same tag.
	 */
	class ContentImageCallback implements BitmapCallback {
		final String tag;
		final int start;

		ContentImageCallback(String tag, int start) {
			this.tag = tag;
			this.start = start;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			showImage(tag, start, bitmap);
		}
	}
}
