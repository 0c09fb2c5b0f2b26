package selnotia.cs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader;
import selnotia.tourism.R;
import selnotia.widget.CommTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shared renderer of cs text: its portal links (cs://...//, through a CsParser with every
 * page kind registered), its image tags (shown as images that open the preview when tapped), phone
 * numbers and links to a user's home. Made once, by init, on first use.
 */
public class ImageHelperHolder {
	public static ImageHelperHolder instance = null;
	/** The same object as instance. */
	public static ImageHelperHolder helper = null;
	public static ImageHelper imageHelper = null;

	static final Pattern IMAGE_TAG = Pattern.compile("\\[img:([^\\]\\s]+)\\]");
	static final Pattern PHONE = Pattern.compile("(?<![0-9])(1[3-9][0-9]{9}|0[0-9]{2,3}-[0-9]{7,8})(?![0-9])");
	static final Pattern USER_LINK = Pattern.compile(Pattern.quote(ImageHelper.buildLinkPrefix("u"))
			+ "([^#()\\n]{1,40})\\(([0-9]+),([0-9]*)\\)");

	final CsParser parser;
	final ImageHelper images;
	final ImageLoader loader;

	ImageHelperHolder(Context context) {
		parser = new CsParser(context);
		parser.register(new CsAudioFunction());
		parser.register(new CsChannel());
		parser.register(new CsCircleFunction());
		parser.register(new CsCommonFunction());
		parser.register(new CsCommunity());
		parser.register(new CsLifePindao());
		parser.register(new CsPageLink());
		parser.register(new CsPost());
		parser.register(new CsShop());
		parser.register(new CsUnknown());
		images = new ImageHelper(context);
		loader = new ImageLoader(context, 200, 200);
		loader.defaultResId = R.drawable.attach_img_new;
	}

	public static void init(Context context) {
		instance = new ImageHelperHolder(context);
		helper = instance;
		imageHelper = instance.images;
	}

	/** The page of the first portal link in cs, built for view; null when there is none. */
	public CsPage findCsPage(TextView view, String cs) {
		return parser.findPage(view, cs);
	}

	public CsPage findPage(TextView view, String cs) {
		return parser.findPage(view, cs);
	}

	public CsPage resolve(TextView view, String cs) {
		return parser.findPage(view, cs);
	}

	/** Shows the view's text again with its links, images, phones and user links. */
	public void refresh(TextView view) {
		view.setText(render(view, view.getText().toString()));
		view.setMovementMethod(LinkMovementMethod.getInstance());
		if (view instanceof EditText) {
			((EditText) view).setSelection(view.getText().length());
		}
	}

	public CharSequence render(TextView view, String text) {
		SpannableStringBuilder b = new SpannableStringBuilder(parser.linkify(view, text));
		ArrayList<String> ids = new ArrayList<String>();
		for (Matcher m = IMAGE_TAG.matcher(text); m.find(); ) {
			ids.add(m.group(1));
		}
		for (Matcher m = IMAGE_TAG.matcher(text); m.find(); ) {
			String id = m.group(1);
			Bitmap bitmap = loader.loadBitmap(id, new RefreshCallback(view, m.group()));
			BitmapDrawableWrapper d = new BitmapDrawableWrapper(bitmap);
			if (bitmap != null) {
				d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
			b.setSpan(new ImageSpan(d, id), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setSpan(new CsImagePreviewSpan(images, view, ids, id.matches("[0-9]{1,9}") ? Integer.parseInt(id) : -1),
					m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (view instanceof CommTextView) {
			for (Matcher m = PHONE.matcher(text); m.find(); ) {
				b.setSpan(new CsPhoneSpan(images, m.group(1), (CommTextView) view), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		for (Matcher m = USER_LINK.matcher(text); m.find(); ) {
			b.setSpan(new CsUserHomeSpan(images, m.group(3), view, m.group(2), m.group(1), m.group(3)),
					m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return b;
	}

	/** Shows the text again once an image it holds has loaded, if the view still holds it. */
	class RefreshCallback implements BitmapCallback {
		final TextView view;
		final String imageTag;

		RefreshCallback(TextView view, String imageTag) {
			this.view = view;
			this.imageTag = imageTag;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap != null && view.getText().toString().contains(imageTag)) {
				refresh(view);
			}
		}
	}
}
