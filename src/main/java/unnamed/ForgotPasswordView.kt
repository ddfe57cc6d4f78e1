package unnamed

/**
 * Callbacks of the forgot-password, forgot-PIN and unblock-user screen.
 */
interface ForgotPasswordView {
    fun openRecoverPassword()
    fun showMessage(message: String)
    /** The picked date; month is zero-based, as the date picker gives it. */
    fun onDateSet(dayOfMonth: String, month: Int, year: Int)
}
