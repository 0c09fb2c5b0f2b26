/*
 * Tests that a "[yy:id:length]" audio tag, built by YyImageParser.buildTag, becomes an image span
 * and a clickable span, and that clicking it opens an AudioPlayDialog.
 */
package selnotia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import selnotia.widget.AudioPlayDialog;

@RunWith(RobolectricTestRunner.class)
public class YyImageParserTest {

	@Test
	public void anAudioTagBecomesAPlayerImageThatOpensThePlayDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView view = new TextView(activity);
		String tag = YyImageParser.buildTag("5001", 3000);
		// The tag carries the audio id and its length, here 5001 and 3000.
		assertEquals("[yy:5001:3000]", tag);
		// With an empty id there is no tag to write, so buildTag gives an empty string.
		assertEquals("", YyImageParser.buildTag("", 3000));
		view.setText("听 " + tag);

		new YyImageParser(activity).parse(view);
		Spanned text = (Spanned) view.getText();
		// Spans are looked up from index 2, after "听 ", so only the tag's spans count.
		assertEquals(1, text.getSpans(2, text.length(), ImageSpan.class).length);
		ClickableSpan[] clicks = text.getSpans(2, text.length(), ClickableSpan.class);
		assertEquals(1, clicks.length);
		clicks[0].onClick(view);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AudioPlayDialog);
	}
}
