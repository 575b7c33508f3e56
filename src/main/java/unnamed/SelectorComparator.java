/*
 * Sorts items by the int rank that a CandidateSelector gives each, so the lowest rank comes first.
 */
package unnamed;

import java.util.Comparator;

/** Orders items by their selector's rank, lowest first. */
public final class SelectorComparator implements Comparator<Object> {
    public final CandidateSelector selector;

    public SelectorComparator(CandidateSelector selector) {
        this.selector = selector;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Integer.compare cannot overflow the way subtracting ranks could, e.g. MIN_VALUE minus 1.
        return Integer.compare(selector.rank(a), selector.rank(b));
    }
}
