/*
 * Runnable bound to a record touch listener whose run method does nothing.
 */
package selnotia.fromzjtxpost;

class RecordTouchDelayTask implements Runnable {
    final RecordTouchListener listener;

    RecordTouchDelayTask(RecordTouchListener owner) {
        this.listener = owner;
    }

    public void run() {
    }
}
