/*
 * Callback for a profile request: loaded data, an error message, or a typed result message.
 */
package unnamed

import com.solnonex.xts.data.models.users.ProfileDataResponse

interface ProfileCallback {
    fun onProfileLoaded(response: ProfileDataResponse)
    fun onError(message: String)
    fun onResult(type: String, message: String)
}
