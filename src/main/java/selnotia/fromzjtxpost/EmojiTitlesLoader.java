/*
 * Click handler that loads the emoji title strings into the owning input layout, then builds and
 * shows its popup window.
 */
package selnotia.fromzjtxpost;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.EmojiInputLayout;

class EmojiTitlesLoader implements View.OnClickListener {
    final EmojiInputLayout layout;

    EmojiTitlesLoader(EmojiInputLayout owner) {
        this.layout = owner;
    }

    public void onClick(View v) {
        // The titles are fetched again on every click, and they are in place before the popup is
        // initialized and shown.
        this.layout.emojiTitles = this.layout.context.getResources().getStringArray(R.array.emoji_titles);
        this.layout.initAudioPopWin();
        this.layout.showPopWin(true);
    }
}
