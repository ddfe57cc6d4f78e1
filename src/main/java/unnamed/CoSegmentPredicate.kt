/*
 * Maps a segment string to true only when it equals "CO" exactly, case-sensitive.
 */
package unnamed

class CoSegmentPredicate : Mapper<String, Boolean> {

    override fun map(segment: String): Boolean =
        segment == "CO"
}
