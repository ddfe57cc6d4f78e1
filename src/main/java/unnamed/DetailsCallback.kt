/*
 * Callback that receives either a loaded DetailsModel or an error message.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel

interface DetailsCallback {

    fun onDetailsLoaded(detailsModel: DetailsModel)

    fun onError(message: String)
}
