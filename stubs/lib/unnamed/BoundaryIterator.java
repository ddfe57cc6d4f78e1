// Stand-in for Guava's Splitter iterator base (shaded copy): the text being split and the separator search its subclasses supply.
package unnamed;

public abstract class BoundaryIterator {
    public final BoundaryOptions options;
    public final CharSequence toSplit;

    public BoundaryIterator(BoundaryOptions options, CharSequence toSplit) {
        this.options = options;
        this.toSplit = toSplit;
    }

    /** Start of the next separator at or after start, or -1 when there is none. */
    public abstract int findStart(int start);

    /** End of the separator that begins at separatorPosition. */
    public abstract int findEnd(int separatorPosition);
}
