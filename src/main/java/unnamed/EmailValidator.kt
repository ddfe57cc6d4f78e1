/*
 * Accepts a non-null string whose trimmed form matches a local-part@dotted-domain pattern.
 */
package unnamed

object EmailValidator {

    private val EMAIL = Regex("^[A-Za-z0-9+._%\\-]{1,256}@[A-Za-z0-9][A-Za-z0-9\\-]{0,64}(\\.[A-Za-z0-9][A-Za-z0-9\\-]{0,25})+$")

    fun isValidEmail(email: String?): Boolean = email != null && EMAIL.matches(email.trim())
}
