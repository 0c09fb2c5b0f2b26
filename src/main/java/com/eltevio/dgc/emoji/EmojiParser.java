/*
 * Turns emoji markers in text into inline images. The constructor pairs each title from the
 * emoji_titles string array with the drawable id at the same index in
 * EmojiInputLayout.emojiResIds. replaceWithEmoji then finds markers, strips their brackets and
 * looks each title up in that map. A marker whose title is found is covered with a sized ImageSpan
 * and an EmojiClickSpan.
 */
package com.eltevio.dgc.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import selnotia.widget.EmojiInputLayout;

import selnotia.tourism.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {

	public static String TAG = "EmojiParser-TAG";

	public static double scale = 1.8;

	public HashMap<String, Integer> emojiMap;

	private Context context;

	private String[] titles;

	private Pattern pattern;

	public EmojiParser(Context context) {
		this.context = context;
		titles = this.context.getResources().getStringArray(R.array.emoji_titles);

		emojiMap = buildEmojiMap();
		pattern = compilePattern();
	}

	private HashMap<String, Integer> buildEmojiMap() {
		HashMap<String, Integer> tempMap = new HashMap<String, Integer>(titles.length);

		// Pairing is by index, so a title past the end of emojiResIds throws, is caught and is
		// left out of the map.
		for (int i = 0; i < titles.length; i++) {
			String name = titles[i];
			try {

				int rId = EmojiInputLayout.emojiResIds[i];

				tempMap.put(name, rId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return tempMap;
	}

	private Pattern compilePattern() {
		StringBuilder patternString = new StringBuilder(titles.length * 10);

		// Matches "[f", then 0 or 1 and two digits, then "]", as in "[f012]", so only f000 to f199
		// can be found.
		return Pattern.compile("\\[f[0-1][0-9][0-9]\\]");
	}

	public CharSequence replaceWithEmoji(CharSequence text, int emoji_size) {

		// Scales and rounds: size 16 gives 16 × 1.8 + 0.5 = 29.3, which the cast truncates to 29
		// pixels.
		int emoji_size_in_pixes = (int) (emoji_size * scale + 0.5);

		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		Matcher matcherForText = pattern.matcher(text);

		String marker = null;
		while (matcherForText != null && matcherForText.find()) {
			marker = matcherForText.group();
			// "[f012]" becomes "f012", the form the titles are looked up by; a marker with no
			// matching title stays as plain text.
			marker = marker.substring(1, marker.length() - 1);

			Integer rId = emojiMap.get(marker);

			if (rId != null) {
				Drawable drawable = context.getResources().getDrawable(rId);

				drawable.setBounds(0, 0, emoji_size_in_pixes, emoji_size_in_pixes);
				// Both spans cover the whole bracketed marker, so the image stands in for all six
				// characters.
				builder.setSpan(new ImageSpan(drawable), matcherForText.start(), matcherForText.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				builder.setSpan(new EmojiClickSpan(this), matcherForText.start(), matcherForText.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return builder;
	}
}
