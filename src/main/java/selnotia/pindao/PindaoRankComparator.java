/*
 * Orders PindaoChannel items for PindaoDGCActivity by the sum of dynamicCount and newCount.
 */
package selnotia.pindao;

import java.util.Comparator;

class PindaoRankComparator implements Comparator {
    final PindaoDGCActivity activity;

    PindaoRankComparator(PindaoDGCActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PindaoChannel user1 = (PindaoChannel) o1;
        PindaoChannel user2 = (PindaoChannel) o2;
        return compareByRank(user1, user2);
    }

    // Higher dynamic plus new count sorts first
    public int compareByRank(PindaoChannel u1, PindaoChannel u2) {
        // If u1 sums to 2 and u2 to 5, the result is 3, which is positive, so u2 comes before u1.
        // Equal sums give 0.
        return (u2.dynamicCount+u2.newCount) - (u1.dynamicCount + u1.newCount);
    }
}
