package selnotia.fromzjtxpost;

import android.view.View;

import selnotia.tourism.R;

class EmojiTitlesLoader implements View.OnClickListener {
    final EmojiInputLayout layout;

    EmojiTitlesLoader(EmojiInputLayout owner) {
        this.layout = owner;
    }

    public void onClick(View v) {
        // Titles are reloaded on every click and assigned before the pages are built and the panel
        // shown.
        this.layout.titles = this.layout.context.getResources().getStringArray(R.array.emoji_titles);
        this.layout.initEmojiPages();
        this.layout.showPanel(true);
    }
}
