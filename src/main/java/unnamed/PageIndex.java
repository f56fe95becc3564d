/*
 * Wraps an int and compares and hashes by that value alone, so two indexes with the same number
 * are equal keys in hash-based collections.
 */
package unnamed;

/**
 * Page index
 */

public class PageIndex {

    protected int index;

    public PageIndex(String rawIndex) {
        // Keeps the number before the first "/", so "3/10" gives 3; a non-numeric part throws
        // NumberFormatException.
        this.index = Integer.parseInt(rawIndex.split("/")[0]);
    }

    public PageIndex(int intIndex) {
        this.index = intIndex;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PageIndex)) return false;
        return (((PageIndex)obj).index == this.index);
    }

    @Override
    public int hashCode() {
        return index;
    }

}
