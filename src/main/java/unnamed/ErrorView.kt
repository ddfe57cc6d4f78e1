/*
 * Contract for showing an error message, alone or with a code string.
 */
package unnamed

interface ErrorView {
    fun showError(message: String)
    fun showErrorWithCode(message: String, code: String)
}
