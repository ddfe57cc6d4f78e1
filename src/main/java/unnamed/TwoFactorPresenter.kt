/*
 * Runs the two second-factor requests, fetching the questions and submitting answers, and reports
 * results to the attached view. Each call turns loading on and builds its request from the stored
 * user id, client id and token plus the fixed source tag "MobileAndroid". It runs the request on
 * the io scheduler and handles the reply on the ui scheduler. Both paths turn loading off on
 * success and on failure, and add their subscription to the shared compositeDisposable. A null
 * view drops the result without notice.
 */
package unnamed

import com.solnonex.xts.data.models.auth.Answers
import com.solnonex.xts.data.models.auth.User2FAAnswers
import io.reactivex.functions.Consumer

class TwoFactorPresenter(dataManager: DataManager,
                         schedulerProvider: SchedulerProvider) : BaseViewModel<TwoFactorCallback>(dataManager, schedulerProvider) {
    fun submitAnswers(answer: ArrayList<Answers>) {
        setLoading(true)
        // The answer list is sent as given; an empty list still goes out.
        val answers = User2FAAnswers(dataManager.getUserId(), dataManager.getClientId(), answer, "MobileAndroid")
        compositeDisposable.add(dataManager.submitTwoFactorAnswers(dataManager.getToken(), answers)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response ->
                    setLoading(false)
                    // A reply with a null result ends loading but calls nothing on the view.
                    response.result?.let {
                        view?.onAnswersLoaded(it)
                    }
                },
                        Consumer { error ->
                            setLoading(false)
                            // The description from a parsed error response wins; when none parses,
                            // ErrorParser's plain message is used, with a fresh ErrorParser built
                            // for each lookup.
                            val errorResponse = ErrorParser(error).getErrorResponse()
                            val message: String
                            if (errorResponse != null) {
                                message = errorResponse.description
                                view?.onError(message)
                            } else {
                                message = ErrorParser(error).getErrorMessage()
                                view?.onError(message)
                            }
                        })
        )
    }

    fun fetchQuestions() {
        setLoading(true)
        compositeDisposable.add(dataManager.getTwoFactorQuestions(dataManager.getToken(), dataManager.getUserId(), dataManager.getClientId(), "MobileAndroid")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response ->
                    setLoading(false)
                    // Same null-result rule as submitAnswers: loading ends and the view gets no
                    // questions.
                    if (response.result != null)
                        view?.onQuestionsLoaded(response.result)
                },
                        Consumer { error ->
                            setLoading(false)
                            val errorResponse = ErrorParser(error).getErrorResponse()
                            val message: String
                            if (errorResponse != null) {
                                message = errorResponse.description
                                view?.onError(message)
                            } else {
                                message = ErrorParser(error).getErrorMessage()
                                view?.onError(message)
                            }
                        })
        )
    }

}
