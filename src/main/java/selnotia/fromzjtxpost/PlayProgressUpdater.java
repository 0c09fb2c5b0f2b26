package selnotia.fromzjtxpost;

class PlayProgressUpdater implements Runnable {
    final AudioPlayLayout layout;

    PlayProgressUpdater(AudioPlayLayout owner) {
        this.layout = owner;
    }

    public void run() {
        // Copies the current playPos into the bar, narrowing the long to int.
        this.layout.progressBar.setProgress((int) this.layout.playPos);
    }
}
