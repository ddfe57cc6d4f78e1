/*
 * Declares the callbacks a broker subscription screen implements so its profile, subscription
 * data, errors, messages and status results can be pushed to it.
 */
package unnamed

import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.users.ProfileDataResponse

interface BrokerSubscriptionView {

    fun showProfile(profileData: ProfileDataResponse)

    fun showBrokerSubscription(brokerSubscription: BrokerSubscriptionResponse)

    fun showError(error:String)

    fun showMessage(message:String)

    fun showStatus(status: String, message: String)

}
