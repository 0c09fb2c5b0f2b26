/*
 * Zeroes newCount and dynamicCount of the tapped channel, the two values PindaoRankComparator
 * sorts by, then refreshes the grid through notifyListChanged.
 */
package selnotia.pindao;

class DgcItemResetRunnable implements Runnable {
    final DgcItemClickListener parent;
    final PindaoChannel item;

    DgcItemResetRunnable(DgcItemClickListener dgcItemClickListener, PindaoChannel pindaoChannel) {
        parent = dgcItemClickListener;
        item = pindaoChannel;
    }

    @Override
    public void run() {
        item.newCount = 0;
        item.dynamicCount = 0;
        parent.activity.notifyListChanged();
    }
}
