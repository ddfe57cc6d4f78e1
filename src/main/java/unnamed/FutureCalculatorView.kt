package unnamed

import com.solnonex.xts.data.models.group.DetailsModel

/**
 * Callbacks of the futures calculator: the contract's details and quote, or a message.
 */
interface FutureCalculatorView {
    fun onDetailsReceived(detailsModel: DetailsModel)
    fun showMessage(message: String)
}
