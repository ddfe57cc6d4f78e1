/*
 * Mutable data holder pairing a nullable title with a number that defaults to 0.
 */
package unnamed

data class ManageScrip(
    var scripTitle: String? = null,
    var scriptNumber: Int = 0
)
