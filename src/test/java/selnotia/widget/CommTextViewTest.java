/*
 * Tests four features of CommTextView: turning phone numbers into dial links, confirming a
 * long-press copy, loading image tags into spans, and the good-post mark. Each test builds a view
 * on an activity created with the test instance. Image loading runs off the main thread, so that
 * test pumps the main looper until the text becomes a Spanned.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CommTextViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void formattedPhoneNumberOpensDialer() {
		CommTextView view = new CommTextView(activity, null);
		view.setText("店铺电话 13812345678 欢迎来电");
		view.format();
		// Only the eleven-digit number becomes clickable; it starts at index 5, after four
		// characters and a space.
		ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
		assertEquals(1, spans.length);
		assertEquals(5, ((Spanned) view.getText()).getSpanStart(spans[0]));
		// Clicking the span starts a dial intent whose data is a tel: URI of the number.
		spans[0].onClick(view);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13812345678", dial.getDataString());
	}

	@Test
	public void longPressCopiesTextOnlyAfterConfirm() {
		CommTextView view = new CommTextView(activity, null);
		view.setText("第一版");
		// The long press opens a confirmation dialog without copying yet.
		view.performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Changing the text before confirming shows that the copy reads the text at confirmation
		// time, not at the press.
		view.setText("确认时的内容");
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertNull(cm.getPrimaryClip());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work posted by the click before the clipboard is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("确认时的内容", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void loadContentShowsTaggedImageAndGoodMarkNeedsSwitch() throws Exception {
		File png = new File(activity.getCacheDir(), "post.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		CommTextView view = new CommTextView(activity, null);
		// The tag holds an absolute file path, so the image is loaded from disk.
		String tag = "[img:" + png.getAbsolutePath() + "]";
		view.setText("看图" + tag);
		view.loadContent();
		for (int i = 0; i < 100 && !(view.getText() instanceof Spanned); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ImageSpan[] images = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
		assertEquals(1, images.length);
		// The image span starts at index 2, right after the two characters before the tag.
		assertEquals(2, ((Spanned) view.getText()).getSpanStart(images[0]));

		view.setText("好帖");
		// Until setImgGoodShow(true) is called, markGood leaves the text unchanged. After it, the
		// [精] mark is put in front.
		view.markGood();
		assertEquals("好帖", view.getText().toString());
		view.setImgGoodShow(true);
		view.markGood();
		assertEquals("[精]好帖", view.getText().toString());
	}
}
