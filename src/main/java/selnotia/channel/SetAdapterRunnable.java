/*
 * Attaches the activity's adapter to its list view; as a Runnable it can be posted to run on the
 * UI thread.
 */
package selnotia.channel;

class SetAdapterRunnable implements Runnable {
    final DFMHPindaoJiaActivity activity;

    SetAdapterRunnable(DFMHPindaoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listView.setAdapter(this.activity.adapter);
    }
}
