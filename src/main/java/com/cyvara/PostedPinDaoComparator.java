/*
 * Raw-typed comparator over PindaoChannel items, holding a reference to the posting screen.
 */
package com.cyvara;

import selnotia.pindao.PindaoChannel;

import java.util.Comparator;

// Orders channels by descending combined count.
class PostedPinDaoComparator implements Comparator {
    final PostedActivity activity;

    PostedPinDaoComparator(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public int compare(Object left, Object right) {
        // Both arguments must be PindaoChannel, or the cast throws.
        return compareByScore((PindaoChannel) left, (PindaoChannel) right);
    }

    public int compareByScore(PindaoChannel left, PindaoChannel right) {
        int rightScore = right.dynamicCount + right.newCount;
        int leftScore = left.dynamicCount + left.newCount;
        // Example: right 5+3=8 and left 2+1=3 give 5, so right sorts first; equal sums give 0.
        return rightScore - leftScore;
    }
}
