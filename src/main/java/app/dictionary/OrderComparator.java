/*
 * One comparator with three behaviours chosen by mode, where reference holds whatever that
 * behaviour needs. Mode 0 delegates to the Comparator in reference and breaks ties by dateAdded.
 * Mode 1 orders DocumentItems by where their key sits in the List in reference. Every other mode,
 * including the 2 set by the no-argument constructor, compares int pairs by the first element and
 * then the second.
 */
package app.dictionary;

import br.com.briderio.data.dao.DocumentSummary;
import documents.DocumentItem;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.List;

public final class OrderComparator implements Comparator {
    public final int mode;
    public Object reference;

    public OrderComparator() {
        this.mode = 2;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare;
        switch (this.mode) {
            case 0:
                // same order from the source comparator: newest added first
                compare = ((Comparator) this.reference).compare(first, second);
                // Ties compare second against first, so of two items dated 200 and 100, the one
                // dated 200 comes first.
                return compare == 0 ? ComparisonsKt.compareValues(Long.valueOf(((DocumentSummary) second).getDateAdded()), Long.valueOf(((DocumentSummary) first).getDateAdded())) : compare;
            case 1:
                DocumentItem firstItem = (DocumentItem) first;
                DocumentItem secondItem = (DocumentItem) second;
                String firstKey = firstItem.key;
                List keys = (List) this.reference;
                // indexOf returns -1 for a key missing from the list, so such items sort ahead of
                // every listed one, and two missing keys compare equal.
                int firstIndex = keys.indexOf(firstKey);
                int secondIndex = keys.indexOf(secondItem.key);
                if (firstIndex < secondIndex) {
                    return -1;
                }
                return firstIndex == secondIndex ? 0 : 1;
            default:
                int[] firstPair = (int[]) first;
                int[] secondPair = (int[]) second;
                int firstMajor = firstPair[0];
                int secondMajor = secondPair[0];
                // Example: {1,5} against {1,3} has equal majors and 5 > 3, so it returns 1.
                if (firstMajor >= secondMajor) {
                    if (firstMajor <= secondMajor) {
                        int firstMinor = firstPair[1];
                        int secondMinor = secondPair[1];
                        if (firstMinor < secondMinor) {
                            return -1;
                        }
                        return firstMinor <= secondMinor ? 0 : 1;
                    }
                    return 1;
                }
                return -1;
        }
    }

    public OrderComparator(Object reference, int mode) {
        this.mode = mode;
        this.reference = reference;
    }
}
