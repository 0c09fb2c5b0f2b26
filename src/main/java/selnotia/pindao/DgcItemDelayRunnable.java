/*
 * Posted 200 ms after a grid tap by DgcItemClickListener; asks the activity to request channel
 * news again.
 */
package selnotia.pindao;

class DgcItemDelayRunnable implements Runnable {
    final DgcItemClickListener parent;

    DgcItemDelayRunnable(DgcItemClickListener dgcItemClickListener) {
        parent = dgcItemClickListener;
    }

    @Override
    public void run() {
        parent.activity.requestPindaoNews();
    }
}
