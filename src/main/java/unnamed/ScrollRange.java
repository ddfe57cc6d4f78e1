/*
 * Mutable pair of float bounds, minimum and maximum, for a scroll range.
 */
package unnamed;

public final class ScrollRange {
    public float minimum;
    public float maximum;

    public boolean contains(float scroll){
        throw null;
    }

}
