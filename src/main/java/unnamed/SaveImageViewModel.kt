/*
 * Runs the two security-image requests and reports their results to a SaveImageView. fetchImages
 * loads the image list for a user and source, and saveImages sends the chosen image set and passes
 * the server's saved flag on. Both set loading before subscribing and clear it on either outcome.
 * Errors go through ErrorParser: a parsed response's description is shown and logged, otherwise
 * the plain error message is shown. The callbacks dereference view with !!, so a view must be
 * attached while a request is in flight.
 */
package unnamed

import com.solnonex.xts.data.models.auth.SaveImages
import com.solnonex.xts.data.models.auth.SaveImagesMember
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveImageViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<SaveImageView>(dataManager, schedulerProvider) {

    fun saveImages(imageSetId: Long, memberID: String, clientID: String, source: String) {
        setLoading(true)
        val member=SaveImages(
            clientID, memberID,imageSetId.toString(), source
        )
        // The request body carries clientID, the image set id as a string, and source.
        compositeDisposable.add(
            dataManager.saveImages(
                SaveImagesMember(
                    clientID, imageSetId.toString(),  source)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->

                    setLoading(false)
                    // imageSet is the server's answer whether the image was saved.
                    view!!.openNextScreen(response.result!!.imageSet)

                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).errorResponse
                    if (errorResponse != null) {
                        view!!.showError(errorResponse.description)
                        AppLogger.instance.logError("Error" + errorResponse.description)
                    } else
                        view!!.showError(ErrorParser(error).errorMessage)
                })
        )
    }

    fun fetchImages(userID: String, memberId: String, source: String) {
        setLoading(true)
        // Subscribes on Rx's io scheduler and observes on Android's main thread directly, not
        // through schedulerProvider.
        compositeDisposable.add(
            dataManager.getAllImages(userID, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    setLoading(false)
                    // A missing result throws at the !! before the view is reached.
                    view!!.showImages(response.result!!.imageList)

                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).errorResponse
                    if (errorResponse != null) {
                        view!!.showError(errorResponse.description)
                        AppLogger.instance.logError("Error" + errorResponse.description)
                    } else
                        view!!.showError(ErrorParser(error).errorMessage)
                })
        )
    }


}
