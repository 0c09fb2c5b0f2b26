/*
 * Puts the emoji input layout in a bare activity and records what its listeners receive. Opening
 * shows the panel, picking an emoji sends its bracketed title and closes the panel, and send fires
 * its own listener. Once reopened, the focused layout closes the panel on a back key.
 */
package com.cyvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostedEmojiInputLayoutTest {

	@Test
	public void thePanelPicksAnEmojiSendsAndClosesOnBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PostedEmojiInputLayout layout = new PostedEmojiInputLayout(activity);
		activity.setContentView(layout);
		final List<String> got = new ArrayList<String>();
		layout.setEmojiInputListener(emoji -> got.add(emoji));
		layout.setSendListener(() -> got.add("send"));
		View panel = layout.findViewById(R.id.emoji_panel);

		layout.findViewById(R.id.emoji_open).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		GridView grid = (GridView) layout.findViewById(R.id.emoji_grid);
		// No cell view is needed: position 1 maps to emojiTitles[1], wrapped in brackets.
		grid.performItemClick(null, 1, 1);
		assertEquals("[" + layout.emojiTitles[1] + "]", got.get(0));
		assertEquals(View.GONE, panel.getVisibility());

		layout.findViewById(R.id.emoji_send).performClick();
		assertEquals("send", got.get(1));

		layout.findViewById(R.id.emoji_open).performClick();
		// Idling runs the main-thread work queued by opening, after which the layout holds focus,
		// as the back key needs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout.isFocused());
		layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, panel.getVisibility());
	}
}
