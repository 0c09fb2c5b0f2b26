/*
 * Runnable that copies the owning layout's playedLen into its progress bar, cast to int, each time
 * it runs.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

class PlayProgressUpdater implements Runnable {
    final AudioPlayLayout layout;

    PlayProgressUpdater(AudioPlayLayout owner) {
        this.layout = owner;
    }

    public void run() {
        this.layout.progressBar.setProgress((int) this.layout.playedLen);
    }
}
