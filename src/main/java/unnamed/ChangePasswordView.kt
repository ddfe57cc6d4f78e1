/*
 * Callbacks for a password-change screen: a success callback with both passwords and the server
 * response, plus message and error display.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ChangePasswordResponse

interface ChangePasswordView {
    fun onPasswordChanged(oldPassword: String, newPassword: String, changePasswordResponse: ChangePasswordResponse)
    fun showMessage(message : String)
    fun showError(errorDescription: String)
}
