/*
 * Screen callbacks to show a profile, a message, or an error with its code.
 */
package unnamed

import com.solnonex.xts.data.models.users.ProfileDataResponse

interface AccountInformationView {
    fun showProfile(profileData:ProfileDataResponse)

    fun showMessage(message: String)

    fun showError(desc: String, code: String)
}
