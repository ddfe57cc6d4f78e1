/*
 * Maps a segment string to true only when it equals "MTF" exactly, case-sensitive.
 */
package unnamed

class MtfSegmentPredicate : Mapper<String, Boolean> {

    override fun map(segment: String): Boolean = segment == "MTF"
}
