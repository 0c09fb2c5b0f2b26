/*
 * A clickable span laid over each emoji image; it keeps its parser but does nothing when clicked.
 */
package com.eltevio.dgc.emoji;

import android.text.style.ClickableSpan;
import android.view.View;

class EmojiClickSpan extends ClickableSpan {
	final EmojiParser parser;

	EmojiClickSpan(EmojiParser parser) {
		super();
		this.parser = parser;
	}

	@Override
	public void onClick(View widget) {
		// Clicks on an emoji are ignored.
	}

}
