/*
 * Runnable that ends the loading state, handles the stored result, then clears the uploading flag.
 */
package selnotia.fromzjtxpost;

class RecordStopTask implements Runnable {
    final AudioRecordLayout layout;

    RecordStopTask(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void run() {
        this.layout.setLoading(false);
        this.layout.handleResult();
        // Cleared last, so uploading stays true while handleResult runs.
        this.layout.uploading = false;
    }
}
