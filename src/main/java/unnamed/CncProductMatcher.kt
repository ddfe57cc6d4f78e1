/*
 * Maps a product string to true only when it equals "CNC" exactly, case-sensitive.
 */
package unnamed

class CncProductMatcher : Mapper<String, Boolean> {
    override fun map(segment: String): Boolean = segment == "CNC"
}
