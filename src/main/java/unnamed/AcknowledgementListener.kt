/*
 * Receives an AcknowledgementResponse, or a title and message that may be null.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.AcknowledgementResponse

interface AcknowledgementListener {
    fun onAcknowledgement(response: AcknowledgementResponse)
    fun onMessage(title: String?, message: String?)
}
