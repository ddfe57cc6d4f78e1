/*
 * Sends a user's security answers, tagged with source "MobileAndroid", through the data manager on
 * the io scheduler and reports the result to the attached NextLoginFragment on the ui scheduler.
 * The loading flag is set for the request and cleared on success and on error alike.
 */
package unnamed

import com.solnonex.xts.data.models.auth.QAListAnswers
import com.solnonex.xts.data.models.auth.SaveAnswersMember

/**
 * Saves the first-login answers to the picked security questions (POST /auth/saveanswers).
 */
class SelectedQueViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<NextLoginFragment>(dataManager, schedulerProvider) {

    fun saveAnswers(userID: String, answers: List<QAListAnswers>) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.saveAnswers(SaveAnswersMember(userID, answers, "MobileAndroid"))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    view?.onAnswersSaved(response.description)
                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).getErrorResponse()
                    // Uses the server's error description when one can be parsed. When there is no
                    // parsed response or no description, ErrorParser's generic message is shown
                    // instead.
                    view?.showError(errorResponse?.description ?: ErrorParser(error).getErrorMessage())
                })
        )
    }
}
