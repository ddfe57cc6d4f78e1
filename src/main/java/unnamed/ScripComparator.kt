/*
 * Orders scrips by ascending lotSize; loadScripsForGroup sorts with it.
 */
package unnamed

class ScripComparator : Comparator<ScripEntity> {
    override fun compare(o1: ScripEntity, o2: ScripEntity): Int {
        return compareValues(o1.lotSize, o2.lotSize)
    }
}
