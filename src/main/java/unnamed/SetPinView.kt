package unnamed

import com.solnonex.xts.data.models.auth.SetPinResponse

/**
 * Callbacks of the set-PIN and change-PIN requests (SetPinViewModel to AltLoginFragment).
 */
interface SetPinView {
    /** Keeps the password as a key alias, which the PIN and fingerprint logins read back. */
    fun createKeyPair(password: String)
    fun onPinSet(setPinResponse: SetPinResponse)
    fun showChangePasswordScreen(setPinResponse: SetPinResponse)
    fun showMessage(message: String)
    fun showError(message: String, code: String)
    fun showCodedError(message: String, code: String)
}
