/*
 * Maps a segment string to true only when it equals "BO" exactly, case-sensitive.
 */
package unnamed

class BoSegmentPredicate : Mapper<String, Boolean> {
    override fun map(segment: String): Boolean = segment == "BO"
}
