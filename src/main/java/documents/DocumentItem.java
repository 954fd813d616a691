/*
 * Holds one immutable key, assigned once in the constructor, and nothing else.
 */
package documents;

/**
 * An item ordered by its key's position in a list (OrderComparator mode 1).
 */
public class DocumentItem {
    public final String key;

    public DocumentItem(String key) {
        this.key = key;
    }
}
