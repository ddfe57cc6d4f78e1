/*
 * Callback for two-factor authentication requests: questions loaded, answers loaded, or an error
 * message.
 */
package unnamed

import com.solnonex.xts.data.models.auth.User2FAAnswersResponse
import com.solnonex.xts.data.models.auth.User2FAQuestionsResponse

interface TwoFactorCallback {

    fun onQuestionsLoaded(response: User2FAQuestionsResponse)

    fun onAnswersLoaded(response: User2FAAnswersResponse)

    fun onError(message: String)
}
