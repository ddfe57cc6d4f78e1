/*
 * Maps a product string to true only when it equals "NRML" exactly, case-sensitive.
 */
package unnamed

class NrmlProductMatcher : Mapper<String, Boolean> {
    override fun map(segment: String): Boolean = segment == "NRML"
}
