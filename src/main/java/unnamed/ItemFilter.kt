package unnamed

/**
 * A sort key read from a list item (SectorViewModel orders quotes by their percent change
 * with these); usable wherever a key selector is taken.
 */
interface ItemFilter : (Any) -> Double {

    fun apply(o: Any): Any

    override fun invoke(item: Any): Double = apply(item) as Double
}
