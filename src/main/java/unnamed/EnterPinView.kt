package unnamed

import com.solnonex.xts.data.models.auth.ValidateAnswerResponse

/**
 * Callbacks of the PIN, fingerprint and guest logins (EnterPinViewModel to EnterPinFragment).
 */
interface EnterPinView {
    /** Keeps the password as a key alias, which the fingerprint login reads back. */
    fun createKeyPair(password: String)
    fun deleteKeyPair(password: String)
    fun onLoginValidated(validateAnswerResponse: ValidateAnswerResponse)
    fun onPasswordResetRequired(validateAnswerResponse: ValidateAnswerResponse)
    fun showLoginFragment()
    fun onLoginError(message: String)
    fun onLoginErrorWithCode(message: String, code: String)
}
