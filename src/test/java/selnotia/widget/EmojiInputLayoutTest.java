/*
 * Covers EmojiInputLayout's popup. Picking an emoji sends its bracketed title and closes the
 * popup, while back or the close button hide it without a pick. open() builds the layout in a new
 * activity, records every selection in the given list and opens the popup. The last test feeds a
 * picked title into EmojiParser to check which drawable it maps to and where the image span lands.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.GridView;

import com.eltevio.dgc.emoji.EmojiParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiInputLayoutTest {

	EmojiInputLayout open(final List<String> picked) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EmojiInputLayout layout = new EmojiInputLayout(activity);
		activity.setContentView(layout);
		layout.setEmojiListener(new EmojiInputLayout.EmojiSelectListener() {
			public void onEmojiSelected(String emoji) {
				picked.add(emoji);
			}
		});
		layout.findViewById(R.id.emoji_open).performClick();
		return layout;
	}

	@Test
	public void pickingAnEmojiClosesThePopupAndSendsItsTitle() {
		List<String> picked = new ArrayList<String>();
		EmojiInputLayout layout = open(picked);
		assertTrue(layout.popWin.isShowing());
		GridView grid = (GridView) layout.popWin.getContentView().findViewById(R.id.emoji_grid);
		// The grid is expected to hold six emojis.
		assertEquals(6, grid.getAdapter().getCount());
		// Position 2 sends emojiTitles[2] wrapped in square brackets.
		grid.performItemClick(null, 2, 2);
		assertEquals("[" + layout.emojiTitles[2] + "]", picked.get(0));
		assertFalse(layout.popWin.isShowing());
	}

	@Test
	public void backKeyAndCloseButtonHideThePopupWithoutPicking() {
		List<String> picked = new ArrayList<String>();
		EmojiInputLayout layout = open(picked);
		// Idling lets the popup content take focus, which it needs in order to receive the back
		// key.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout.popWin.getContentView().hasFocus());
		// A back key-down on the content view dismisses the popup, and no emoji is recorded.
		layout.popWin.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(layout.popWin.isShowing());
		layout.findViewById(R.id.emoji_open).performClick();
		layout.popWin.getContentView().findViewById(R.id.emoji_close).performClick();
		assertFalse(layout.popWin.isShowing());
		assertTrue(picked.isEmpty());
	}

	@Test
	public void aPickedEmojiIsDrawnByTheParser() {
		List<String> picked = new ArrayList<String>();
		EmojiInputLayout layout = open(picked);
		((GridView) layout.popWin.getContentView().findViewById(R.id.emoji_grid)).performItemClick(null, 1, 1);
		// Position 1 carries the title f001.
		assertEquals("[f001]", picked.get(0));

		EmojiParser parser = new EmojiParser(layout.getContext());
		assertEquals(Integer.valueOf(R.drawable.emoji_laugh), parser.emojiMap.get("f001"));
		// In "a[f001]b[f199]" only one tag becomes an image, so one span is made, starting at
		// index 1 after "a".
		Spanned text = (Spanned) parser.replaceWithEmoji("a" + picked.get(0) + "b[f199]", 11);
		ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertEquals(1, text.getSpanStart(images[0]));
		// The test expects the size argument 11 to give bounds 20 pixels wide.
		assertEquals(20, images[0].getDrawable().getBounds().width());
	}
}
