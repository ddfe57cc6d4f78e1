/*
 * Lets a screen show progress or a failure message.
 */
package unnamed

interface GuestLoginView {
    fun showProgress()
    fun showFailure(s: String)
}
