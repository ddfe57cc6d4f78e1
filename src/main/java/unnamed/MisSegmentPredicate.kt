/*
 * Maps a segment string to true only when it equals "MIS" exactly, case-sensitive.
 */
package unnamed

class MisSegmentPredicate : Mapper<String, Boolean> {
    override fun map(segment: String): Boolean = segment == "MIS"
}
