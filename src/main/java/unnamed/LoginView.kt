package unnamed

import com.solnonex.xts.data.models.auth.ValidatePasswordResponse
import com.solnonex.xts.data.models.auth.ValidateUserResponse

/**
 * Callbacks of the user-id and password login steps (LoginViewModel to LoginFragment).
 */
interface LoginView {
    fun showImageValidation(validateUserResponse: ValidateUserResponse)
    fun onPasswordValidated(validatePasswordResponse: ValidatePasswordResponse)
    /** Authentication type 1: the password completes the login, the PIN screen follows. */
    fun navigateWithCredentials()
    /** Authentication type 2: the two-factor answers are asked next. */
    fun openLoginCredentialsScreen()
    fun showErrorMessage(message: String)
    fun showErrorCode(message: String, code: String)
}
